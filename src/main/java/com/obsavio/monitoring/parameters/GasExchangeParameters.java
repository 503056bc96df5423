/*
 * Declares gas-exchange constant descriptors: four measured parameters, two booleans constructed
 * with false, a unit setting and three trend scales.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.units.KCalPerDay;
import com.obsavio.util.parameter.BooleanParameter;

public interface GasExchangeParameters extends MonitoringConstants
{
	public static final MonitoringParameter EE =
		new MonitoringParameter("EE");
	
	public static final MonitoringParameter RQ =
		new MonitoringParameter("RQ");
	
	public static final MonitoringParameter VO2 =
		new MonitoringParameter("VO2");
	
	public static final MonitoringParameter VCO2 =
		new MonitoringParameter("VCO2");

	public static final BooleanParameter FIO2_HIGH =
		new BooleanParameter("FIO2_HIGH",false);
	
    public static final BooleanParameter FIN2O_HIGH =
        new BooleanParameter("FIN2O_HIGH", false);
	
	/**
	 * Constructed with KCalPerDay.INSTANCE passed next to the key.
	 */
	public static final UnitParameter EE_UNIT =
		new UnitParameter("EE_UNIT",KCalPerDay.INSTANCE);
	
	public static final ScaleParameter VO2_TREND_SCALE =
		new ScaleParameter("VO2_TREND_SCALE");
	
	public static final ScaleParameter EE_TREND_SCALE =
		new ScaleParameter("EE_TREND_SCALE");
	
	public static final ScaleParameter RQ_TREND_SCALE =
		new ScaleParameter("RQ_TREND_SCALE");
	
}
