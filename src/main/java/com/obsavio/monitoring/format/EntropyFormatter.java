/*
 * Formats one entropy reading, chosen by code at construction, through SingleParameterFormatter
 * with a new FixedDecimalsSampleFormatter for each instance.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.EntropyParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

public class EntropyFormatter extends SingleParameterFormatter implements EntropyParameters {

	public static final int ENT_RE  = 1;
	public static final int ENT_SE  = 2;
	public static final int ENT_BSR = 3;	
	
	public EntropyFormatter(final int reading, final boolean withUnit,final Texts texts) {
		super(getParam(reading), new FixedDecimalsSampleFormatter(1,0), withUnit,texts);
	}
	
 	/**
 	 * Evaluated as a constructor argument before the superclass runs, so an unknown code throws
 	 * and no formatter is built. Code 1 maps to RE, 2 to SE and 3 to BURST_SUPPRESSION_RATIO.
 	 */
 	private static MonitoringParameter getParam(final int reading) {

		switch (reading) {
		case ENT_SE:
			return SE;
		case ENT_RE:
			return RE;
		case ENT_BSR:
			return BURST_SUPPRESSION_RATIO;
		}

		throw new IllegalArgumentException("Unknown EEG reading: " + reading);
	}	
	
	
	
	
}
