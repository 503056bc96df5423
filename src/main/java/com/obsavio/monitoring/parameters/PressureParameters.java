package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.units.MmHg;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.DateParameter;

/**
 * PressureParameters is a collection of {@link com.obsavio.monitoring.parameters.MonitoringParameterValueContainer} keys used in the monitoring core.
 *
 */
public interface PressureParameters {
	
	/**
	 * Every per-channel array below has length 9 and is indexed by channel number 1 to 8. Index 0
	 * is null, so loops must start at 1 and channel n is element n.
	 */
	MonitoringParameter CPP_MEAN = new MonitoringParameter("CPP_MEAN");

	/*
	 * Invasive Pressure Systolic for channels 1 .. 8
	 */
	MonitoringParameter[] INVP_SYS = { null, // <- channel 0 does not exist
		new MonitoringParameter("INVP_SYS1"),
		new MonitoringParameter("INVP_SYS2"),
		new MonitoringParameter("INVP_SYS3"),
		new MonitoringParameter("INVP_SYS4"),
		new MonitoringParameter("INVP_SYS5"),
		new MonitoringParameter("INVP_SYS6"),
		new MonitoringParameter("INVP_SYS7"),
		new MonitoringParameter("INVP_SYS8")
	};

	/*
	 * Invasive Pressure Diastolic for channels 1 .. 8
	 */
	MonitoringParameter[] INVP_DIA = { null, // <- channel 0 does not exist
		new MonitoringParameter("INVP_DIA1"),
		new MonitoringParameter("INVP_DIA2"),
		new MonitoringParameter("INVP_DIA3"),
		new MonitoringParameter("INVP_DIA4"),
		new MonitoringParameter("INVP_DIA5"),
		new MonitoringParameter("INVP_DIA6"),
		new MonitoringParameter("INVP_DIA7"),
		new MonitoringParameter("INVP_DIA8")
	};

	/*
	 * Invasive Pressure Mean for channels 1 .. 8
	 */
	MonitoringParameter[] INVP_MEAN = { null,
		new MonitoringParameter("INVP_MEAN1"),
		new MonitoringParameter("INVP_MEAN2"),
		new MonitoringParameter("INVP_MEAN3"),
		new MonitoringParameter("INVP_MEAN4"),
		new MonitoringParameter("INVP_MEAN5"),
		new MonitoringParameter("INVP_MEAN6"),
		new MonitoringParameter("INVP_MEAN7"),
		new MonitoringParameter("INVP_MEAN8")
	};

	/*
	 * Invasive Pressure heart rate for channels 1 .. 8
	 */
	MonitoringParameter[] INVP_HR = { null,
		new MonitoringParameter("INVP_HR1"),
		new MonitoringParameter("INVP_HR2"),
		new MonitoringParameter("INVP_HR3"),
		new MonitoringParameter("INVP_HR4"),
		new MonitoringParameter("INVP_HR5"),
		new MonitoringParameter("INVP_HR6"),
		new MonitoringParameter("INVP_HR7"),
		new MonitoringParameter("INVP_HR8")
	};

	/*
	 * Invasive Pressure label for channels 1 .. 8
	 */
	INVPLabelParameter[] INVP_LABEL = {
		null,
		new INVPLabelParameter("INVP_LABEL1", (byte) 9),
		new INVPLabelParameter("INVP_LABEL2", (byte) 10),
		new INVPLabelParameter("INVP_LABEL3", (byte) 11),
		new INVPLabelParameter("INVP_LABEL4", (byte) 12),
		new INVPLabelParameter("INVP_LABEL5", (byte) 13),
		new INVPLabelParameter("INVP_LABEL6", (byte) 14),
		new INVPLabelParameter("INVP_LABEL7", (byte) 20),
		new INVPLabelParameter("INVP_LABEL8", (byte) 21),
	};

	/*
	 * Flag for indicating whether measurement was zeroed for channels 1 .. 8
	 */
	INVPZeroedStatusParameter[] INVP_ZEROED = { null,
		new INVPZeroedStatusParameter("INVP_ZEROED1"),
		new INVPZeroedStatusParameter("INVP_ZEROED2"),
		new INVPZeroedStatusParameter("INVP_ZEROED3"),
		new INVPZeroedStatusParameter("INVP_ZEROED4"),
		new INVPZeroedStatusParameter("INVP_ZEROED5"),
		new INVPZeroedStatusParameter("INVP_ZEROED6"),
		new INVPZeroedStatusParameter("INVP_ZEROED7"),
		new INVPZeroedStatusParameter("INVP_ZEROED8")
	};
	
	/** Non Invasive Blood Pressure systolic value */
	MonitoringParameter NIBP_SYS = new MonitoringParameter("NIBP_SYS");
	/** Non Invasive Blood Pressure diastolic value */
	MonitoringParameter NIBP_DIA = new MonitoringParameter("NIBP_DIA");
	/** Non Invasive Blood Pressure mean value */
	MonitoringParameter NIBP_MEAN= new MonitoringParameter("NIBP_MEAN");	
	/** True if performing a NIBP measurement in stasis mode */
	BooleanParameter NIBP_STASIS = new BooleanParameter("NIBP_STASIS", false);
	/** Stat mode (true if is active) */
	BooleanParameter NIBP_STAT   = new BooleanParameter("NIBP_STAT", false);
	/** set to true when a NIBP interval mode is used */
	BooleanParameter NIBP_AUTO   = new BooleanParameter("NIBP_AUTO", false); 
	
	/** True if a NIBP measurement has lasted &gt;= 60 seconds */
	BooleanParameter NIBP_OVER_60S = new BooleanParameter("NIBP_OVER_60S", false);
	
	/** NIBP measurement on/off (ie: NIBP_MEAS_ON means the column must be visible in the NIBP column view). */
	BooleanParameter NIBP_MEAS_ON = new BooleanParameter("NIBP_MEAS_ON", false); 
	
	/** NIBP calibration on/off (ie: NIBP_CALIB_ON means the column must be visible in the NIBP column view while calibration is in progress). */
	BooleanParameter NIBP_CALIB_ON = new BooleanParameter("NIBP_CALIB_ON", false);
	
	/** The time of the last NIBP measurement */
	DateParameter NIBP_TIME = new DateParameter("NIBP_TIME");
	
	/** scale parameter for the invasive trace */
	ScaleParameter[] INVP_WAVE_SCALE = { null,
		new ScaleParameter("INVP_WAVE_SCALE1"),
		new ScaleParameter("INVP_WAVE_SCALE2"),
		new ScaleParameter("INVP_WAVE_SCALE3"),
		new ScaleParameter("INVP_WAVE_SCALE4"),
		new ScaleParameter("INVP_WAVE_SCALE5"),
		new ScaleParameter("INVP_WAVE_SCALE6"),
		new ScaleParameter("INVP_WAVE_SCALE7"),
		new ScaleParameter("INVP_WAVE_SCALE8")
	};
	
	/** scale parameter for the invasive trend  */
	ScaleParameter[] INVP_TREND_SCALE = { null,
		new ScaleParameter("INVP_TREND_SCALE1"),
		new ScaleParameter("INVP_TREND_SCALE2"),
		new ScaleParameter("INVP_TREND_SCALE3"),
		new ScaleParameter("INVP_TREND_SCALE4"),
		new ScaleParameter("INVP_TREND_SCALE5"),
		new ScaleParameter("INVP_TREND_SCALE6"),
		new ScaleParameter("INVP_TREND_SCALE7"),
		new ScaleParameter("INVP_TREND_SCALE8")
	};
	
	/** scale parameter for the CPP trend  */
	ScaleParameter CPP_TREND_SCALE = new ScaleParameter("CPP_TREND_SCALE");
	
	/** scale parameter for the nibp trend */
	ScaleParameter NIBP_TREND_SCALE = new ScaleParameter("NIBP_TREND_SCALE");
	
	/** Unit used for displaying blood pressure (default mmHg) */
	UnitParameter BLOOD_PRESSURE_UNIT = new UnitParameter("BLOOD_PRESSURE_UNIT", MmHg.INSTANCE);
}
