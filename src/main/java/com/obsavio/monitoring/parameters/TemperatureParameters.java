/*
 * Declares the temperature parameter constants: a value parameter, a label parameter and a
 * trend-scale parameter for each of channels 1 to 4, plus blood temperature and its trend scale,
 * and a temperature unit that defaults to Celsius.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.units.Celsius;

public interface TemperatureParameters extends MonitoringConstants {

    /*
     * Temperature Parameters
     */
	public static final MonitoringParameter[] TEMPERATURE = {
		null,
		new MonitoringParameter("TEMPERATURE1"),
		new MonitoringParameter("TEMPERATURE2"),
		new MonitoringParameter("TEMPERATURE3"),
		new MonitoringParameter("TEMPERATURE4")
	};
	/**
	 * Index 0 of each channel array holds null, so callers index by channel number 1 to 4. Each
	 * label default matches TemperatureLabelParameter.getDefaultTemperatureLabel for the same
	 * channel, e.g. TEMP_LABEL[2] starts at T_2 (12).
	 */
	public static final TemperatureLabelParameter[] TEMP_LABEL = {
		null,
		new TemperatureLabelParameter("TEMP_LABEL1", TemperatureLabelParameter.T_1 ),
		new TemperatureLabelParameter("TEMP_LABEL2", TemperatureLabelParameter.T_2 ),
		new TemperatureLabelParameter("TEMP_LABEL3", TemperatureLabelParameter.T_3 ),
		new TemperatureLabelParameter("TEMP_LABEL4", TemperatureLabelParameter.T_4 ) 
	};
    public static final MonitoringParameter BLOOD_TEMP  = new MonitoringParameter("BLOOD_TEMP");
   	
    /**
     * Unit for temperature values. Defaults to Celsius.
     */
	public static final UnitParameter TEMP_UNIT  = new UnitParameter("TEMP_UNIT", Celsius.INSTANCE);

	/** 
	 * Temperature trend measurements
	 */
	public static final ScaleParameter BLOOD_TEMP_TREND_SCALE  = new ScaleParameter("BLOOD_TEMP_TREND_SCALE");

	public static final ScaleParameter[] TEMPERATURE_TREND_SCALE = {
		null,
		new ScaleParameter("TEMPERATURE_TREND_SCALE1"),
		new ScaleParameter("TEMPERATURE_TREND_SCALE2"),
		new ScaleParameter("TEMPERATURE_TREND_SCALE3"),
		new ScaleParameter("TEMPERATURE_TREND_SCALE4")
	};
}
