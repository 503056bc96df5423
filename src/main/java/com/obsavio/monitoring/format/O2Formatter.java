/*
 * Configures the shared gas formatter for oxygen by setting its inspired, end-tidal and off
 * parameters after construction; the shorter constructor supplies the integer gas sample format.
 */
package com.obsavio.monitoring.format;

import com.obsavio.resource.Texts;

/**
 * Formatter for O2 parameters
 *
 */
public class O2Formatter extends GasFormatter implements Formatter {

	public O2Formatter(int decimals, 
			boolean usedOnScreen, boolean showOffText, Texts texts) {
		this(decimals, GAS_FORMAT_INTEGER, usedOnScreen, showOffText, texts);
	}
	
	public O2Formatter(int decimals, SampleFormatter f, 
			boolean usedOnScreen, boolean showOffText, Texts texts) {
		super(decimals, f, usedOnScreen, showOffText, null, texts);
		fiParam = O2_FI;
		etParam = O2_ET;
		offParam = O2_OFF;
	}

}
