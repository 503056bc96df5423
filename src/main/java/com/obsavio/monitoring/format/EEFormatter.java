/*
 * Formats the EE gas exchange value in KCalPerDay through SingleParameterFormatter, using EE_UNIT
 * and a shared FixedDecimalsSampleFormatter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.units.KCalPerDay;
import com.obsavio.resource.Texts;

public class EEFormatter extends SingleParameterFormatter implements GasExchangeParameters {

	private static final SampleFormatter EE_FORMAT = new FixedDecimalsSampleFormatter(1,0);
	
	public EEFormatter(final boolean withUnit,final Texts texts) {
		super(EE, EE_UNIT, KCalPerDay.INSTANCE, EE_FORMAT, withUnit,texts);
	}
	

}
