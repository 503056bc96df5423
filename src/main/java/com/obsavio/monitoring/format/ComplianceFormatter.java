/*
 * Formats a compliance value through SingleParameterFormatter, with CmH2O as the unit and
 * COMPLIANCE as the default parameter. Values are converted by ComplianceUnitConverter and shown
 * with one of two sample formatters chosen by size.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.units.CmH2O;
import com.obsavio.monitoring.units.ComplianceUnitConverter;
import com.obsavio.resource.Texts;

public class ComplianceFormatter extends SingleParameterFormatter implements AirwayParameters {

	private static final SampleFormatter CO_FORMAT = new FixedDecimalsSampleFormatter(100,0);
	private static final SampleFormatter CO_FORMAT_SMALL	= new FixedDecimalsSampleFormatter(100,1);
	
	
	public ComplianceFormatter(final Texts texts) {
		this(COMPLIANCE,texts);
	}	
	
	public ComplianceFormatter(final MonitoringParameter p,final Texts texts) {
		this(p, true,texts);
	}
	
	public ComplianceFormatter(final MonitoringParameter p, boolean withUnit,final Texts texts) {
		super(p, PAW_UNIT, CmH2O.INSTANCE, CO_FORMAT, withUnit, texts);
	}
	

	protected int unitConvert(int value,Unit unit) {
		return ComplianceUnitConverter.convertCompliance(unit,value);
	}
	
	public SampleFormatter getSampleFormatter(int value, Unit unit) {
		// The cut is at 995: for example, 995 or 1200 gets CO_FORMAT and 994 gets CO_FORMAT_SMALL.
		// The unit argument is not used here.
		return value >= 995 ? CO_FORMAT : CO_FORMAT_SMALL;
	}


}
