/*
 * Trend parameter for the first selectable numeric of an EEG channel, drawn in the "RED" colour,
 * with a fixed channel header and with label and unit headers that follow the selection.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.EEGFormatter;
import com.obsavio.monitoring.format.EEGNumericLabelFormatter;
import com.obsavio.monitoring.format.EEGNumericUnitFormatter;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.resource.Texts;

class EEGNumeric1Param extends IndexedTrendParameter {
	public EEGNumeric1Param(int eegIndex, GraphicTrendConfiguration configuration) {
		super(eegIndex);
		final Texts texts = configuration.getTexts();
		final ConfigurationColorSource leftColor = new ConfigurationColorSource(configuration, "RED");
		this.configKeyString = "SCALE_SEF";
		this.configSettingClass = "scale-sef";
		// The static header adds the index to the text, e.g. index 2 gives the "WV_EEG" text
		// followed by 2, while the dynamic label and unit track EEG_NUMERIC1.
		dataElements = new TrendDataElement[] {
			new EEGGraphic(leftColor, eegIndex, EEGParameters.EEG_NUMERIC1, "RENDER_EEG_NUMERIC1"),
			new TrendDataElementTextImpl(leftColor, new EEGFormatter(-2, eegIndex, false, texts)),
			new TrendDataElementHeaderStatic(leftColor, texts.get("WV_EEG") + eegIndex),
			new TrendDataElementHeaderDynamic(leftColor, new EEGNumericLabelFormatter(texts, EEGParameters.EEG_NUMERIC1)),
			new TrendDataElementHeaderDynamic(leftColor, new EEGNumericUnitFormatter(texts, EEGParameters.EEG_NUMERIC1))
		};
	}
}
