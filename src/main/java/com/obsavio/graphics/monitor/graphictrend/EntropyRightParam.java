/*
 * Builds a trend parameter whose graphic element plots EntropyParameters.BURST_SUPPRESSION_RATIO
 * on the BSR_TREND_SCALE. A text element formats its value with an EntropyFormatter, and two
 * static headers label it. All four elements take their colour from the configured BSR colour key.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.format.EntropyFormatter;
import com.obsavio.monitoring.parameters.EntropyParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class EntropyRightParam extends TrendParameter {

	public EntropyRightParam(GraphicTrendConfiguration config) {
		Texts texts = config.getTexts();
		// The colour key comes from MonitorColorConfiguration, looked up in the global
		// configuration, instead of a fixed name such as FEMGParam's "BLUE".
		ColorSource colorSource = new ConfigurationColorSource(config,
				MonitorColorConfiguration.getBsrColorKey(config.getConfiguration()));
		configKeyString = "SCALE_ENT_BSR";
		configSettingClass = "scale-ent-bsr";
		// All elements share one ColorSource, so the plotted line, the value text and both header
		// labels always get the same colour.
		dataElements =
				new TrendDataElement[] {
						new TrendDataElementGraphicImpl(colorSource, null,
								EntropyParameters.BSR_TREND_SCALE, false,
								new MonitoringParameter[] { EntropyParameters.BURST_SUPPRESSION_RATIO },
								"RENDER_BSR"),

						new TrendDataElementTextImpl(colorSource,
								new EntropyFormatter(3, false, texts)),

						new TrendDataElementHeaderStatic(colorSource, texts.get("WV_ENT_BSR")),
						new TrendDataElementHeaderStatic(colorSource, texts.get("WV_PROS")) };
	}

}
