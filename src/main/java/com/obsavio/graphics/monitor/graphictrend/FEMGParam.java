/*
 * Builds a trend parameter that plots EEGParameters.FEMG on the FEMG_TREND_SCALE in the configured
 * "BLUE" colour. It adds an EEGFormatter text element and two static header labels, read from the
 * texts under "WV_FEMG" and "WV_MICROVOLT".
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.EEGFormatter;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class FEMGParam extends TrendParameter {

	public FEMGParam(GraphicTrendConfiguration config) {
		Texts texts = config.getTexts();
		ColorSource colorSource = new ConfigurationColorSource(config, "BLUE");
		configKeyString = "SCALE_FEMG";
		configSettingClass = "scale-femg";
		// Same element layout as the other parameter classes: the graphic comes first, then the
		// value text, then the two headers. The unit argument is null, so the plotted values are
		// not unit-converted.
		dataElements =
				new TrendDataElement[] {
						new TrendDataElementGraphicImpl(colorSource, null,
								EEGParameters.FEMG_TREND_SCALE, false,
								new MonitoringParameter[] { EEGParameters.FEMG },
								"RENDER_FEMG"),

						new TrendDataElementTextImpl(colorSource,
								new EEGFormatter(-1, 0, false, texts)),

						new TrendDataElementHeaderStatic(colorSource, texts.get("WV_FEMG")),
						new TrendDataElementHeaderStatic(colorSource, texts.get("WV_MICROVOLT")) };
	}

}
