package com.obsavio.monitoring.format;

import com.obsavio.resource.Texts;

/**
 * Formatter for N2O parameters
 */
public class N2OFormatter extends GasFormatter {
	/**
	 * @see com.obsavio.monitoring.format.GasFormatter#GasFormatter(int, com.obsavio.monitoring.format.SampleFormatter, boolean, boolean, java.lang.String, com.obsavio.resource.Texts)
	 */
	public N2OFormatter(int scale, boolean signed, boolean showOffText, Texts texts) {
		super(scale, GAS_FORMAT_INTEGER, signed, showOffText, null, texts);
		// Selects the N2O inspired, expired and off parameters; the extra string argument is
		// passed as null.
		fiParam = N2O_FI;
		etParam = N2O_ET;
		offParam = N2O_OFF;
	}
}
