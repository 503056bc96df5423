package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.parameter.BooleanParameter;

/**
 * RRParameters is a collection of {@link com.obsavio.monitoring.parameters.MonitoringParameterValueContainer} keys used in the monitoring core.
 *
 * @see com.obsavio.util.parameter.Parameter
 */
public interface RRParameters extends MonitoringConstants {
	/** Scale of respiration wave. */
	ScaleParameter RESP_WAVE_SCALE = new ScaleParameter("RESP_WAVEFORM_SCALE");
	/** Set this flag to true, if the scale bar is visible in the 'Resp' wave view */
	BooleanParameter RESP_SHOW_SCALE_BAR = new BooleanParameter("RESP_SHOW_SCALE_BAR", true);
	/** Scale of respiration trend. */
	ScaleParameter RR_TREND_SCALE = new ScaleParameter("RR_TREND_SCALE");

	/** Flag is ON if apnea is alarming */
	MultiSourceConditionParameter RESP_APNEA = new MultiSourceConditionParameter("RESP_APNEA");
	/** True if CO_2 Apnea condition is present */
	BooleanParameter CO2_APNEA = new BooleanParameter("CO2_APNEA", false);
	/** True if CO_2 Apnea condition was detected but user deactivated it */
	BooleanParameter CO2_APNEA_DEACTIVATED = new BooleanParameter("CO2_APNEA_DEACTIVATED", false);
	/** Flag is ON if apnea is alarming */
	MultiSourceConditionParameter APNEA = new MultiSourceConditionParameter("APNEA");

	///////////////////////////////////
	// Respiration Rate
	///////////////////////////////////
	/** Respiration rate (per minute) */
	MonitoringParameter RR = new MonitoringParameter("RR");

	/** Lead impedance RR */
	MonitoringParameter IMP_RR= new MonitoringParameter("IMP_RR");

	/** End-tidal CO2-based respiration rate (per minute) */
	MonitoringParameter CO2_RR = new MonitoringParameter("CO2_RR");

	/** Ventilation based RR */
	MonitoringParameter VENT_RR = new MonitoringParameter("VENT_RR");

	/** Respiration monitor based RR */
	MonitoringParameter RM_RR = new MonitoringParameter("RM_RR");
	/** Source of the respiration rate */
	RRSourceParameter RR_SOURCE = new RRSourceParameter("RR_SOURCE");
}
