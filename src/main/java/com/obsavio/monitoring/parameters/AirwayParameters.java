/*
 * Declares the airway and ventilation parameters as shared static instances, one per name, so
 * every class implementing this interface works on the same objects. Most MonitoringParameter
 * entries pass a WV_ text key as a second argument. Five of them, VENT_IPEEP, VENT_APEEP,
 * INSP_TIME, EXP_TIME and IE_RATIO, are created from their name alone.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.units.CmH2O;
import com.obsavio.monitoring.units.LitresPerMinute;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.DateParameter;

public interface AirwayParameters extends MonitoringConstants {
	/**
	 * COMPLIANCE and STATIC_COMPL share the WV_COMPL key. Likewise EPEEP and STATIC_EPEEP, IPEEP
	 * and STATIC_IPEEP, E_I_PEEP and STATIC_PEEPEI, and PPLAT and STATIC_PPLAT each share one key,
	 * so their labels can coincide while their names differ.
	 */
	public static final MonitoringParameter COMPLIANCE = new MonitoringParameter("COMPLIANCE", "WV_COMPL");
	/**
	 * Scale parameters are created from a name only.
	 */
	public static final ScaleParameter COMPLIANCE_TREND_SCALE = new ScaleParameter("COMPLIANCE_TREND_SCALE");
	public static final MonitoringParameter EPEEP = new MonitoringParameter("EPEEP", "WV_PEEPE");
	public static final MonitoringParameter E_I_PEEP = new MonitoringParameter("E_I_PEEP", "WV_PEEPEI");	
	/**
	 * FLOW_DISPLAY_MV is built with true and VALID_EPEEP with false as their second arguments.
	 */
	public static final BooleanParameter FLOW_DISPLAY_MV = new BooleanParameter("FLOW_DISPLAY_MV", true);
	public static final FlowSensorParameter FLOW_SENSOR = new FlowSensorParameter("FLOW_SENSOR");
	/**
	 * Its name string FLOW_WAVEFORM_SCALE differs from the field name, unlike every other entry
	 * here.
	 */
	public static final ScaleParameter FLOW_WAVE_SCALE = new ScaleParameter("FLOW_WAVEFORM_SCALE");
	public static final MonitoringParameter IPEEP = new MonitoringParameter("IPEEP", "WV_PEEPI");	
	/**
	 * MV_EXP and TV_EXP both use WV_EXP, and MV_INSP and TV_INSP both use WV_INSP.
	 */
	public static final MonitoringParameter MV_EXP = new MonitoringParameter("MV_EXP", "WV_EXP");
	public static final ScaleParameter MV_EXP_TREND_SCALE = new ScaleParameter("MV_EXP_TREND_SCALE");
	public static final MonitoringParameter MV_INSP = new MonitoringParameter("MV_INSP", "WV_INSP");
	public static final MonitoringParameter MV_SPONT = new MonitoringParameter("MV_SPONT", "WV_SPONT");	
	public static final ScaleParameter PAW_WAVE_SCALE = new ScaleParameter("PAW_WAVE_SCALE");
	public static final ScaleParameter PAW_TREND_SCALE = new ScaleParameter("PAW_TREND_SCALE");	
	public static final MonitoringParameter PEEP = new MonitoringParameter("PEEP", "WV_PEEP");
	public static final MonitoringParameter PEEPTOT = new MonitoringParameter("PEEPTOT", "WV_PEEPTOT");
	public static final MonitoringParameter VENT_IPEEP = new MonitoringParameter("VENT_IPEEP");
	public static final MonitoringParameter VENT_APEEP = new MonitoringParameter("VENT_APEEP");
	public static final BooleanParameter VALID_EPEEP = new BooleanParameter("VALID_EPEEP", false);
	public static final MonitoringParameter PMEAN = new MonitoringParameter("PMEAN", "WV_PMEAN");
	public static final MonitoringParameter PPEAK = new MonitoringParameter("PPEAK", "WV_PPEAK");
	public static final MonitoringParameter PPLAT = new MonitoringParameter("PPLAT", "WV_PPLAT");
	public static final MonitoringParameter RAW = new MonitoringParameter("RAW", "WV_RAW");
	public static final ScaleParameter RAW_TREND_SCALE = new ScaleParameter("RAW_TREND_SCALE");
	public static final MonitoringParameter STATIC_COMPL = new MonitoringParameter("STATIC_COMPL", "WV_COMPL");
	public static final MonitoringParameter STATIC_EPEEP = new MonitoringParameter("STATIC_EPEEP", "WV_PEEPE");	
	public static final MonitoringParameter STATIC_IPEEP = new MonitoringParameter("STATIC_IPEEP", "WV_PEEPI");
	public static final MonitoringParameter STATIC_PEEPEI = new MonitoringParameter("STATIC_PEEPEI", "WV_PEEPEI");
	/**
	 * STATIC_PEEP_TIME is a DateParameter, not a MonitoringParameter, among the static readings.
	 */
	public static final DateParameter STATIC_PEEP_TIME = new DateParameter("STATIC_PEEP_TIME");
	public static final MonitoringParameter STATIC_PPLAT = new MonitoringParameter("STATIC_PPLAT", "WV_PPLAT");
	public static final MonitoringParameter TV_EXP = new MonitoringParameter("TV_EXP", "WV_EXP");
	public static final MonitoringParameter TV_INSP = new MonitoringParameter("TV_INSP", "WV_INSP");	
	/**
	 * The two unit parameters are created with LitresPerMinute.INSTANCE and CmH2O.INSTANCE as
	 * their units.
	 */
	public static final UnitParameter FLOW_MV_UNIT = new UnitParameter("FLOW_MV_UNIT", LitresPerMinute.INSTANCE);
	public static final UnitParameter PAW_UNIT = new UnitParameter("PAW_UNIT", CmH2O.INSTANCE);
	public static final MonitoringParameter INSP_TIME = new MonitoringParameter("INSP_TIME");
	public static final MonitoringParameter EXP_TIME = new MonitoringParameter("EXP_TIME");
	public static final MonitoringParameter IE_RATIO = new MonitoringParameter("IE_RATIO");
}
