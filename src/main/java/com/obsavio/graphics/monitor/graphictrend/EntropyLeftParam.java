/*
 * Trend parameter that draws two entropy values, RE and SE, in one panel, each with its own
 * colour, value text and fixed header, under the shared "SCALE_RE" configuration key.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.EntropyFormatter;
import com.obsavio.monitoring.parameters.EntropyParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class EntropyLeftParam extends TrendParameter {
	public EntropyLeftParam(GraphicTrendConfiguration configuration) {
		final Texts texts = configuration.getTexts();
		final ConfigurationColorSource leftColor = new ConfigurationColorSource(configuration, "ORANGE");
		final ConfigurationColorSource seColor = new ConfigurationColorSource(configuration, "ENTROPY_COLOR");
		this.configKeyString = "SCALE_RE";
		this.configSettingClass = "scale-re";
		// The two graphics take separate trend scale parameters, RE_TREND_SCALE and
		// SE_TREND_SCALE, and the element order groups indexes 0, 2 and 4 for RE and indexes 1, 3
		// and 5 for SE.
		dataElements = new TrendDataElement[] {
			new TrendDataElementGraphicImpl(leftColor, null, EntropyParameters.RE_TREND_SCALE, false, new MonitoringParameter[] {EntropyParameters.RE}, "RENDER_RE"),
			new TrendDataElementGraphicImpl(seColor, null, EntropyParameters.SE_TREND_SCALE, false, new MonitoringParameter[] {EntropyParameters.SE}, "RENDER_SE"),
			new TrendDataElementTextImpl(leftColor, new EntropyFormatter(1, false, texts)),
			new TrendDataElementTextImpl(seColor, new EntropyFormatter(2, false, texts)),
			new TrendDataElementHeaderStatic(leftColor, texts.get("WV_ENT_RE")),
			new TrendDataElementHeaderStatic(seColor, texts.get("WV_ENT_SE"))
		};
	}
}
