/*
 * Gas formatter bound to the CO2 FI, ET and OFF parameters, with CO2_UNIT as its unit parameter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.monitoring.units.MmHg;
import com.obsavio.resource.Texts;

public class CO2Formatter extends GasFormatter implements Formatter, RRParameters, GasParameters {

	public CO2Formatter(int unitId, boolean showUnit, boolean showLabel, Texts texts) {
		super(unitId, GAS_FORMAT_AUTO, showUnit, showLabel, CO2_UNIT, texts);
		fiParam = CO2_FI;
		etParam = CO2_ET;
		offParam = CO2_OFF;
	}

	public SampleFormatter getSampleFormatter(int sample, Unit unit) {
		// mmHg always gets integer format and any other unit one decimal, so the GAS_FORMAT_AUTO
		// formatter passed to the constructor is never chosen here.
		return unit instanceof MmHg ? GAS_FORMAT_INTEGER : GAS_FORMAT_SINGLE_DECIMAL;
	}
}
