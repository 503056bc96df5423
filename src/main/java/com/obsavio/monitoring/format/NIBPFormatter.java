package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

/**
 * Formats the NIBP value
 * Shows sys, dia and mean of the latest readout in a line
 *
 */
public class NIBPFormatter extends PressureFormatter implements PressureParameters {
	/**
	 * 
	 * @param scale the scale used, e.g. 1 to show the NIBP as integer 
	 * @param texts language resources
	 */
	public NIBPFormatter(int scale, Texts texts) {
		// Defaults to screen use.
		this(scale, true, texts);
	}
	
	public NIBPFormatter(int scale, boolean isUsedOnScreen, Texts texts) {
		super(isUsedOnScreen, scale, texts);
		// Sys, dia and mean are all taken from the NIBP parameters.
		sysParameter = NIBP_SYS;
		diaParameter = NIBP_DIA;
		meanParameter = NIBP_MEAN;
	}
}
