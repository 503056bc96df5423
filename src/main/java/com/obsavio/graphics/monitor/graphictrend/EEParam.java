/*
 * Trend parameter that plots EE in the configured "O2_COLOR" colour, scaled through the "SCALE_EE"
 * settings, with its value text, a fixed header and a unit header that follows the EE_UNIT
 * setting.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.EEFormatter;
import com.obsavio.monitoring.format.RQDependentFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class EEParam extends TrendParameter {
	public EEParam(GraphicTrendConfiguration configuration) {
		final Texts texts = configuration.getTexts();
		final ConfigurationColorSource leftColor = new ConfigurationColorSource(configuration, "O2_COLOR");
		this.configKeyString = "SCALE_EE";
		this.configSettingClass = "scale-ee";
		// The graphic and the value text are both RQ-dependent wrappers; the graphic receives
		// EE_UNIT and EE_TREND_SCALE, and the text wraps an EEFormatter.
		dataElements = new TrendDataElement[] {
			new RQDependentGraphic(leftColor, GasExchangeParameters.EE_UNIT, GasExchangeParameters.EE_TREND_SCALE, false, new MonitoringParameter[] {GasExchangeParameters.EE}, "RENDER_EE"),
			new TrendDataElementTextImpl(leftColor, new RQDependentFormatter(new EEFormatter(false, texts))),
			new TrendDataElementHeaderStatic(leftColor, texts.get("WV_EE")),
			new TrendDataElementHeaderDynamic(leftColor, new UnitFormatter(GasExchangeParameters.EE_UNIT, texts))
		};
	}
}
