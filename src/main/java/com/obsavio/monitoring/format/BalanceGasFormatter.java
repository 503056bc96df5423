/*
 * Gas formatter for BALANCE_GAS_FI and BALANCE_GAS_ET that always uses integer format, never shows
 * a label and is given no unit parameter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.resource.Texts;

public class BalanceGasFormatter extends GasFormatter implements Formatter {

	public BalanceGasFormatter(int unitId, boolean showUnit, Texts texts) {
		super(unitId, GAS_FORMAT_INTEGER, showUnit, false, null, texts);
		fiParam = BALANCE_GAS_FI;
		etParam = BALANCE_GAS_ET;
	}
}
