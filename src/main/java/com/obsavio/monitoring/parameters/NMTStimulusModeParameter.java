/*
 * Stores a stimulus mode as a label byte, one of the six mode constants, defaulting to UNKNOWN
 * (-1).
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;

public class NMTStimulusModeParameter extends LabelParameter {

	static final long serialVersionUID = 5347569656648L;
	
	public static final byte UNKNOWN 	= -1;

	public static final byte TOF 		= 0;
	public static final byte DBS 		= 1;
	public static final byte ST_STIM 	= 2;
	public static final byte PTC_STIM 	= 3;
	public static final byte TETANIC_STIM = 4;
	public static final byte NERVELOC_STIM = 5;
	
	public NMTStimulusModeParameter(String name) {
		super(name, UNKNOWN);
	}
	
	/**
	 * Widens the stored label to an int, so callers compare against the byte constants without
	 * casting.
	 */
	public int getStimulusMode(ParameterValueContainer parameterValues) {
		return getLabel(parameterValues);
	}
}
