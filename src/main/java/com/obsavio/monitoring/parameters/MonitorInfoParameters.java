/*
 * Declares monitor information descriptors: device type flags, login time, trend support, standby
 * state and language.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.DateParameter;
import com.obsavio.util.parameter.IntegerParameter;
import com.obsavio.util.parameter.StringParameter;

public interface MonitorInfoParameters extends MonitoringConstants
{
	// device info
	public static final BooleanParameter ANESTHESIA_MONITOR =
		new BooleanParameter("ANESTHESIA_MONITOR",false);

	public static final DateParameter MONITOR_LOGIN_TIME =  
		new DateParameter("MONITOR_LOGIN_TIME");
    
	public static final BooleanParameter HAS_TREND_SUPPORT =
		new BooleanParameter("HAS_TREND_SUPPORT",false);
	
	/**
	 * Constructed with 24. HAS_TREND_SUPPORT above is constructed with false.
	 */
	public static final IntegerParameter TREND_HOURS =
		new IntegerParameter("TREND_HOURS",24);
	
	public static final BooleanParameter STANDBY =
		new BooleanParameter("STANDBY",false);
	
	/**
	 * STANDBY_TEXT is constructed with null and LANGUAGE with "en".
	 */
	public static final StringParameter STANDBY_TEXT =
		new StringParameter("STANDBY_TEXT",null);
	
	public static final StringParameter LANGUAGE =
		new StringParameter("LANGUAGE","en");
	
	/**
	 * The four device type flags that follow are each constructed with false.
	 */
	public static final BooleanParameter TELEMETRY_MONITOR =
		new BooleanParameter("TELEMETRY_MONITOR",false);
	
	public static final BooleanParameter WIRELESS_MONITOR =
		new BooleanParameter("WIRELESS_MONITOR",false);
	
	public static final BooleanParameter UNITY_MONITOR =
		new BooleanParameter("UNITY_MONITOR",false);
	
	public static final BooleanParameter UNKNOWN_MONITOR =
		new BooleanParameter("UNKNOWN_MONITOR",false);
}
