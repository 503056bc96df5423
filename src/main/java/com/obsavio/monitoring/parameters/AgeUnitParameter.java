/*
 * A string parameter with four key constants, YEARS to HOURS, written in the WV_ form that
 * texts.get uses elsewhere for localized text.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.StringParameter;

public class AgeUnitParameter extends StringParameter {
	public static final String YEARS = "WV_YEAR";
	public static final String MONTHS = "WV_MONTH";
	public static final String DAYS = "WV_DAY";
	public static final String HOURS = "WV_HOUR";
	
	public AgeUnitParameter(final Object group, final String name) {
		super(group, name);
	}

}
