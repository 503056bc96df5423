/*
 * Shows how many minutes ago the PgCO2 measurement was taken, only for ages from 1 to 10 minutes,
 * and a short off text when there is no measurement time.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.TonometryParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

/**
 * Shows the age of a PgCO2 measurement
 * min-ago
 *
 */
public class PgCO2AgeFormatter 
	extends MeasurementAgeFormatter 
	implements TonometryParameters {
	/**
	 * @param sdvTexts
	 */
	public PgCO2AgeFormatter(Texts sdvTexts) {
		super(PGCO2_TIME, 1, 10, sdvTexts);
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#format(ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		// Long.MIN_VALUE marks no measurement; checking it first keeps the superclass age
		// subtraction from running on it.
		if (PGCO2_TIME.getLong(values) == Long.MIN_VALUE) {
			return texts.get("WV_MEAS_OFF_SHORT");
		}
		else {
			return super.format(values);
		}
	}
}
