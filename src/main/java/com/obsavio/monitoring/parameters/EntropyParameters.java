/*
 * Declares entropy constant descriptors: three measured values, seven booleans each constructed
 * with false, a display-format code and four scales. Keys do not always follow the constant names.
 * For example, SE uses EEG_ENT, RE uses EMG_ENT and DISPLAY_FORMAT uses ENT_DISPLAY_MODE. Anything
 * that looks a parameter up by key string must use the strings shown here.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.BooleanParameter;

public interface EntropyParameters
{
	public static final MonitoringParameter SE = 
		new MonitoringParameter("EEG_ENT");

	public static final MonitoringParameter RE = 
		new MonitoringParameter("EMG_ENT");
	
	public static final MonitoringParameter BURST_SUPPRESSION_RATIO = 
		new MonitoringParameter("BSR_ENT");
	
	public static final BooleanParameter ISOELECTRIC_EEG = new BooleanParameter(
			"ENT_ISOELECTRIC_EEG", false);

	public static final BooleanParameter AUTOMATIC_CHECK_OFF = new BooleanParameter(
			"ENT_AUTOMATIC_CHECK_OFF", false);

	public static final BooleanParameter CABLE_OFF = new BooleanParameter(
			"ENT_CABLE_OFF", false);

	public static final BooleanParameter NO_SENSOR = new BooleanParameter(
			"ENT_NO_SENSOR", false);

	public static final BooleanParameter SENSOR_OFF = new BooleanParameter(
			"ENT_SENSOR_OFF", false);

	public static final BooleanParameter CHECKING_SENSOR = new BooleanParameter(
			"ENT_CHECKING_SENSOR", false);

	public static final BooleanParameter SENSOR_CHECK_FAILED = new BooleanParameter(
			"ENT_SENSOR_CHECK_FAILED", false);
	
	public static final EntropyDisplayFormatParameter DISPLAY_FORMAT = new EntropyDisplayFormatParameter(
		"ENT_DISPLAY_MODE");
	
	public static final ScaleParameter ENTROPY_WAVE_SCALE
			= new ScaleParameter("ENTROPY_WAVE_SCALE");

	public static final ScaleParameter RE_TREND_SCALE
			= new ScaleParameter("RE_TREND_SCALE");

	public static final ScaleParameter SE_TREND_SCALE
			= new ScaleParameter("SE_TREND_SCALE");

	/**
	 * The ENT_ prefix makes this key differ from the BSR_TREND_SCALE key in EEGParameters, even
	 * though the constant names are the same.
	 */
	public static final ScaleParameter BSR_TREND_SCALE
	= new ScaleParameter("ENT_BSR_TREND_SCALE");
}
