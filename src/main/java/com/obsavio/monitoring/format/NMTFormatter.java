/*
 * Formats one NMT reading chosen by an int code, which the constructor maps to a parameter and a
 * scale of 10 or 1 with no decimals before delegating to SingleParameterFormatter. For the ratio
 * reading it also requires STIMULUS_MODE and shows an empty string unless the mode is DBS or TOF.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.monitoring.parameters.NMTStimulusModeParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Single parameter formatter for the NMT values.
 *
 */
public class NMTFormatter extends SingleParameterFormatter implements NMTParameters {

	/**
	 * The code passed in, checked again by format and getRequiredParameters to single out
	 * NMT_TRATIO.
	 */
	private final int reading;

	public static final int NMT_TRATIO = 1;
	public static final int NMT_PTC = 2;
	public static final int NMT_COUNT = 3;
	public static final int NMT_T1 = 4;
	
	/**
	 * @param reading one of {@link #NMT_TRATIO}, {@link #NMT_PTC}, {@link #NMT_COUNT} or {@link #NMT_T1}
	 * @param texts localized texts
	 */
	public NMTFormatter(int reading, boolean usedOnScreen, Texts texts) {
		// Both static helpers run before super, getParameter first, so an unknown code throws
		// IllegalArgumentException before any field is set.
		super(getParameter(reading), new FixedDecimalsSampleFormatter(getScale(reading), 0), usedOnScreen, texts);
		this.reading = reading;
	}

	private static int getScale(int reading) {
		switch (reading) {
			case NMT_T1: return 10;
			case NMT_TRATIO: return 10;
			case NMT_PTC: return 1;
			case NMT_COUNT: return 1;
			default: throw new IllegalArgumentException("Unknown NMT reading: " + reading);
		}
	}
	
	/**
	 * @see com.obsavio.monitoring.format.SingleParameterFormatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		if (reading == NMT_TRATIO) {
			return new ArrayEnumeration(new Object[] { TRATIO, STIMULUS_MODE });
		}
		else {
			return super.getRequiredParameters();
		}
	}
	
	public String format(ParameterValueContainer values) {
		if (reading == NMT_TRATIO) {
			// Any stimulus mode other than DBS or TOF hides the ratio value completely.
			int mode = STIMULUS_MODE.getStimulusMode(values);
			if (mode != NMTStimulusModeParameter.DBS && mode != NMTStimulusModeParameter.TOF) {
				return "";
			}
		}	
		return super.format(values);
	}

	private static MonitoringParameter getParameter(int reading) {
		switch (reading) {
			case NMT_T1: return T1;
			case NMT_TRATIO: return TRATIO;
			case NMT_PTC: return PTC;
			case NMT_COUNT: return COUNT;
		}
		throw new IllegalArgumentException("Unknown NMT reading: " + reading);
	}

}
