package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.units.Cm;
import com.obsavio.monitoring.units.Kg;
import com.obsavio.util.parameter.DateParameter;
import com.obsavio.util.parameter.IntegerParameter;
import com.obsavio.util.parameter.ShortParameter;

/**
 * PatientInfoParameters is a collection of {@link com.obsavio.monitoring.parameters.MonitoringParameterValueContainer} keys used in the monitoring core.
 *
 * @see com.obsavio.util.parameter.Parameter
 */
public class PatientInfoParameters {

	/** Body Surface Area */
	public static final MonitoringParameter   BSA          = new MonitoringParameter("BSA");
	/** Patient's Gender */
	public static final GenderParameter  GENDER       = new GenderParameter("GENDER");
	/** Patient's Age value */
	public static final ShortParameter   AGE          = new ShortParameter("AGE", (short)0);
	/** Patient's Age unit */
	public static final AgeUnitParameter AGE_UNIT     = new AgeUnitParameter("AGE_UNIT", null/*no default unit*/);
	/** Patient's Height value */
	public static final IntegerParameter HEIGHT       = new IntegerParameter("HEIGHT", 0);
	/** Patient's Height unit (default cm) */
	public static final UnitParameter    HEIGHT_UNIT  = new UnitParameter("HEIGHT_UNIT", Cm.INSTANCE);
	/** Patient's Weight unit (default kg) */
	public static final UnitParameter    WEIGHT_UNIT  = new UnitParameter("WEIGHT_UNIT", Kg.INSTANCE);
	/** Patient's Weight value */
	public static final IntegerParameter WEIGHT       = new IntegerParameter("WEIGHT", 0);
	/** Patient's Date of Birth */
	public static final DateParameter    DATE_OF_BIRTH= new DateParameter("DATE_OF_BIRTH");
	
}
