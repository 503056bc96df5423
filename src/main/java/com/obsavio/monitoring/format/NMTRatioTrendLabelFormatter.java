package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.resource.Texts;

/**
 * Shows the correct qualifier for the TRATIO/DBS ratio trend.
 *
 */
public class NMTRatioTrendLabelFormatter extends LabelFormatter implements Formatter, MonitoringConstants, NMTParameters {
	/**
	 * Standard constructor 
	 * @param texts localized strings, must not be null.
	 */
	public NMTRatioTrendLabelFormatter(Texts texts) {
		super(STIMULUS_MODE, texts);
	}

	/**
	 * @see com.obsavio.monitoring.format.LabelFormatter#formatNonLocalized(int)
	 */
	public String formatNonLocalized(int label) {
		// Returns text keys, not texts; any mode other than 0 or 1 falls back to the generic ratio
		// key instead of throwing.
		switch(label) {
			case 0: return "WV_TOF";
			case 1: return "WV_DBS";
			default: return "WV_RATIO";
		}
	}

}
