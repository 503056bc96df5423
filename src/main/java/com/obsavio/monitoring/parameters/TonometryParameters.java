package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.units.KPa;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.DateParameter;

/**
 * Parameters are keyed by the quoted strings, not the field names; where they differ, lookups use
 * the string.
 */
public interface TonometryParameters extends MonitoringConstants {

    // measured CO2 values
    public static final MonitoringParameter ETCO2 = new MonitoringParameter("ETCO2");
    /**
     * CO2 values here share no unit parameter with PGCO2; their unit comes only from whatever
     * reads PACO2_UNIT.
     */
    public static final MonitoringParameter PACO2 = new MonitoringParameter("PACO2");
    public static final MonitoringParameter PG_MINUS_ET_CO2 = new MonitoringParameter("PG_MINUS_ET_CO2");
    public static final MonitoringParameter PG_MINUS_PA_CO2 = new MonitoringParameter("PG_MINUS_PA_CO2");

	/**
     * CO2 value measured by tonometry.
     */
    public static final MonitoringParameter PGCO2 = new MonitoringParameter("PGCO2");
    /**
     * Holds a date value; it is a separate parameter from PGCO2 and is not updated along with it
     * here.
     */
    public static final DateParameter PGCO2_TIME = new DateParameter("PGCO2_TIME");
    
    /**
     * This parameter tells the unit in which PgCO2 is measured. 
     */
    public static final UnitParameter PGCO2_UNIT = new UnitParameter("PGCO2_UNIT", KPa.INSTANCE);

    /**
     * This parameter tells the unit in which PaCO2 is measured.
     */
    public static final UnitParameter PACO2_UNIT = new UnitParameter("PGCO2_UNIT", KPa.INSTANCE);

    /**
     * This parameter tells if measured PgCO2 exceeds a limit configured into monitor
     */
    public static final BooleanParameter PGCO2_OVER_LIMIT = new BooleanParameter("PGCO2_OVER_LIMIT", false);
    
    /**
     * Phi
     */
    public static final MonitoringParameter PHI = new MonitoringParameter("PHI"); 
    
    /*
     * Trend Scales for tonometry measurements
     */
    public static final ScaleParameter PGCO2_TREND_SCALE = new ScaleParameter("PGCO2_TREND_SCALE");

    /**
     * Ambient pressure used by tonometry
     */
    public static final MonitoringParameter AMBIENT_PRESSURE = new MonitoringParameter("TONO_AMBIENT_PRESSURE"); 

    /**
     * Capnoperfusion
     */
    public static final MonitoringParameter CPMA = new MonitoringParameter("CPMA");
}
