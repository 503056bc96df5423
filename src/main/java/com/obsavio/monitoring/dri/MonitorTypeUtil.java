/*
 * Classifies the connected monitor by reading the DATEX_DEVICE_TYPE byte from a
 * ParameterValueContainer and testing it against a fixed set of codes. Every method reads the byte
 * again and keeps no state. The sets overlap: code 31 matches both the UIC and the telemetry test,
 * so one device can satisfy several checks.
 */
package com.obsavio.monitoring.dri;

import com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters;
import com.obsavio.util.parameter.ParameterValueContainer;

public class MonitorTypeUtil {
	public static final boolean isLightMonitor(ParameterValueContainer pvc) {
		byte monitorType = DatexMonitorInfoParameters.DATEX_DEVICE_TYPE.getByte(pvc);
		return monitorType == 9 || monitorType == 11;
	}
	
	/**
	 * Code 31 is in this set and also in isTelemetryMonitor.
	 */
	public static final boolean isUnityMonitorConnectedToUIC(ParameterValueContainer pvc) {
	    byte monitorType = DatexMonitorInfoParameters.DATEX_DEVICE_TYPE.getByte(pvc);
		return monitorType == 31 || 
			   monitorType == 29 ||
			   monitorType == 30;
	}
	
	public static final boolean isEasyMonitor(ParameterValueContainer pvc) {
	    byte monitorType = DatexMonitorInfoParameters.DATEX_DEVICE_TYPE.getByte(pvc);
        return monitorType == 19 || monitorType == 20 || monitorType == 21;
	}	

	public static final boolean isTelemetryMonitor(ParameterValueContainer pvc) {
        byte monitorType = DatexMonitorInfoParameters.DATEX_DEVICE_TYPE.getByte(pvc);
        return monitorType == 14 || monitorType == 15 || 
               monitorType == 31;
    }	
}
