package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;

import java.util.Enumeration;

/**
 * Formats the "TRATIO" label for the NMT box.
 * The TRATIO label changes depending on the stimulus mode.
 *
 */
public class NMTTRatioLabelFormatter 
	extends LabelFormatter
	implements Formatter, MonitoringConstants, NMTParameters {

	/**
	 * Standard constructor 
	 * @param texts localized strings, must not be null.
	 */
	public NMTTRatioLabelFormatter(Texts texts) {
		super(STIMULUS_MODE, texts);
	}

	public String formatNonLocalized(int stimulusMode) {
		switch (stimulusMode) {
			case 0:
				return "WV_TOF";
			case 1:
				return "WV_DBS";
			case 2:
				return "WV_SINGLE_TW";
		}
		// Modes outside 0 to 2 throw here; format(int) checks the range first and returns an empty
		// string instead.
		throw new IllegalArgumentException();
	}

	public Enumeration getRequiredParameters() {
		return new ArrayEnumeration(new Parameter[] { STIMULUS_MODE });
	}
	
	public String format(int stimulusMode) {
		// Keep this range in step with the cases in formatNonLocalized, or valid modes will throw
		// or be hidden.
		if (stimulusMode == 0 || stimulusMode == 1 || stimulusMode == 2) {
			return texts.get(formatNonLocalized(stimulusMode));
		}
		else {
			return "";
		}
	}
}
