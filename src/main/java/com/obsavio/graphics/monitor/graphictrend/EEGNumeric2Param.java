/*
 * Companion to EEGNumeric1Param for the second selectable numeric, drawn in the "BLUE" colour and
 * using its own scale configuration keys.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.EEGFormatter;
import com.obsavio.monitoring.format.EEGNumericLabelFormatter;
import com.obsavio.monitoring.format.EEGNumericUnitFormatter;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.resource.Texts;

class EEGNumeric2Param extends IndexedTrendParameter {
	public EEGNumeric2Param(int eegIndex, GraphicTrendConfiguration configuration) {
		super(eegIndex);
		final Texts texts = configuration.getTexts();
		final ConfigurationColorSource rightColor = new ConfigurationColorSource(configuration, "BLUE");
		this.configKeyString = "SCALE_AMPL";
		this.configSettingClass = "scale-ampl";
		// Unlike the first numeric there is no static channel header here, only the dynamic label
		// and unit for EEG_NUMERIC2, and the graphic and the text use the index passed to super.
		dataElements = new TrendDataElement[] {
			new EEGGraphic(rightColor, eegIndex, EEGParameters.EEG_NUMERIC2, "RENDER_EEG_NUMERIC2"),
			new TrendDataElementTextImpl(rightColor, new EEGFormatter(-3, eegIndex, false, texts)),
			new TrendDataElementHeaderDynamic(rightColor, new EEGNumericLabelFormatter(texts, EEGParameters.EEG_NUMERIC2)),
			new TrendDataElementHeaderDynamic(rightColor, new EEGNumericUnitFormatter(texts, EEGParameters.EEG_NUMERIC2))
		};
	}
}
