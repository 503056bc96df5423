package com.obsavio.monitoring.parameters;

/**
 * <code>SaturationParameters</code> is a collection of {@link com.obsavio.monitoring.parameters.MonitoringParameterValueContainer} keys used in the monitoring core.
 *
 */
public interface SaturationParameters {

	/** Blood Oxygen Saturation values */
	MonitoringParameter SPO2 = new MonitoringParameter("SPO2");
	/**
	 * Second-channel counterpart of SPO2. All MonitoringParameters here read -32767 until a value
	 * is stored.
	 */
	MonitoringParameter SPO2_CH2 = new MonitoringParameter("SPO2_CH2");
		
	/**
	 * Venous blood oxygen saturation values
	 */
	MonitoringParameter SVO2 = new MonitoringParameter("SVO2");
	
	/**
	 * Arterial blood oxygen saturation values
	 */
	MonitoringParameter SAO2 = new MonitoringParameter("SAO2");
	
	/**
	 * Arterial or Venous values
	 */
	MonitoringParameter SO2 = new MonitoringParameter("SO2");

	/** Pleth-derived pulse rates */ 
	MonitoringParameter SPO2_PULSE_RATE = new MonitoringParameter("SPO2_PULSE_RATE");
	/**
	 * Second-channel counterpart of SPO2_PULSE_RATE.
	 */
	MonitoringParameter SPO2_CH2_PULSE_RATE = new MonitoringParameter("SPO2_CH2_PULSE_RATE");
	
	/**
	 * Type of saturation (SAO2 or SVO2)
	 */
	SO2TypeParameter SO2_TYPE = new SO2TypeParameter("SO2_TYPE"); 
	
	/**
	 * Infrared reflection amplitude.
	 */
	MonitoringParameter IR_AMPLITUDE = new MonitoringParameter("IR_AMPLITUDE");
	/**
	 * Second-channel counterpart of IR_AMPLITUDE.
	 */
	MonitoringParameter IR_AMPLITUDE_CH2 = new MonitoringParameter("IR_AMPLITUDE_CH2");
	
	/** Scale of pleth wave */
	SpO2ScaleParameter PLETH_WAVE_SCALE = new SpO2ScaleParameter("PLETH_WAVE_SCALE");
	/**
	 * Both pleth wave scales use SpO2ScaleParameter for its multiplied-scale labels. The trend
	 * scales use plain ScaleParameter.
	 */
	SpO2ScaleParameter PLETH_CH2_WAVE_SCALE = new SpO2ScaleParameter("PLETH_CH2_WAVE_SCALE");
	/** Trend scale of SPO2 */
	ScaleParameter SPO2_TREND_SCALE = new ScaleParameter("SPO2_TREND_SCALE");
	/** Trend scale of SVO2 */
	ScaleParameter SVO2_TREND_SCALE = new ScaleParameter("SVO2_TREND_SCALE");
	ScaleParameter PLETH_TREND_SCALE = new ScaleParameter("PLETH_TREND_SCALE");
	ScaleParameter PLETH_CH2_TREND_SCALE = new ScaleParameter("PLETH_CH2_TREND_SCALE");
}
