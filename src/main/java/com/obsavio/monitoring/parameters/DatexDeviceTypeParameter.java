/*
 * Stores a device type as a byte code in a parameter value container and turns that code into a
 * readable description. getDeviceType reads the raw byte, and getDeviceTypeString maps it through
 * a switch over the 34 named codes 1 to 34. putValue stores a new code and then may print its
 * description. Codes outside 1 to 34, including UNKNOWN (0), fall to the default branch.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.Monitor;
import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.WritableParameterValueContainer;

public class DatexDeviceTypeParameter extends ByteParameter {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds as long as it
	 * is not changed.
	 */
	static final long serialVersionUID = 26489675236648L;
	public static final byte UNKNOWN = 0;
	public static final byte ADEP = 1;
	public static final byte AS3 = 2;
	public static final byte AS3ARK = 3;
	public static final byte IU = 4;
	public static final byte IUARK = 5;
	public static final byte IUNET = 6;
	public static final byte CC3 = 7;
	public static final byte CC3ARK = 8;
	public static final byte LM = 9;
	public static final byte CS3 = 10;
	public static final byte LM_ARRWS = 11;
	public static final byte XM = 12;
	public static final byte XM_ARRWS = 13;
	public static final byte B_TELET = 14;
	public static final byte MP_TELET = 15;
	public static final byte XM_ICU = 16;
	public static final byte XM_ANE = 17;
	public static final byte XM_ANEARK = 18;
	public static final byte EM_ANE = 19;
	public static final byte EM_ICU = 20;
	public static final byte EM_ARK = 21;
	public static final byte SMON_ANE = 22;
	public static final byte SMON_ICU = 23;
	public static final byte SMON_ARK = 24;
	public static final byte EV = 25;
	public static final byte PM_ANE = 26;
	public static final byte PM_ICU = 27;
	public static final byte PM_ARK = 28;
	public static final byte DASH_ICU = 29;
	public static final byte SOLAR_ICU = 30;
	public static final byte APEXPRO_TELETX = 31;
	public static final byte FM_ANE = 32;
	public static final byte FM_ICU = 33;
	public static final byte FM_ARK = 34;

        
	/**
	 * Passes (byte) 0, equal to UNKNOWN, to ByteParameter together with the key p.
	 */
	public DatexDeviceTypeParameter(String p) {
		super(p, (byte)0);
	}

	/**
	 * Delegates to getByte on the given container; getDeviceTypeString builds its text from this
	 * result.
	 */
	public byte getDeviceType(ParameterValueContainer monitor) {
		return getByte(monitor);
	}

	/**
	 * Each named code maps to exactly one string. An unlisted code yields "Unknown device type "
	 * followed by the number, so a stored 0 gives "Unknown device type 0" and a stored -1 gives
	 * "Unknown device type -1".
	 */
	public String getDeviceTypeString(ParameterValueContainer monitor) {
		byte deviceType = getDeviceType(monitor);
		switch (deviceType) {
		case ADEP:
			return "AIC";
		case AS3:
			return "AS/3 monitor, std";
		case AS3ARK:
			return "AS/3 w Record keeper";
		case IU:
			return "AS/3 Interface Unit, std";
		case IUARK:
			return "AS/3 Interface Unit with Record Keeper";
		case IUNET:
			return "AS/3 Interface Unit without user interface (no GSP)";
		case CC3:
			return "Cardiocap 3";
		case CC3ARK:
			return "Cardiocap 3 with Record Keeper";
		case LM:
			return "AS/3 Light";
		case CS3:
			return "CS/3 Monitor";
		case LM_ARRWS:
			return "AS/3 Light with connection to arrh ws";
		case XM:
			return "'XM' Monitor";
		case XM_ARRWS:
			return "'XM' Monitor with ARRWS suppor";
		case B_TELET:
			return "Basic telemetry transmitter";
		case MP_TELET:
			return "Multiparameter telemetry transmitter";
		case XM_ICU:
			return "Cardiocap 5 with ICU SW";
		case XM_ANE:
			return "Cardiocap 5 with ANE SW";
		case XM_ANEARK:
			return "Cardiocap 5 with ARK SW";
		case EM_ANE:
			return "Economy Monitor with ANE SW";
		case EM_ICU:
			return "Economy Monitor with ICU SW";
		case EM_ARK:
			return "Economy Monitor with ARK SW";
		case SMON_ANE:
			return "System Monitor with ANE SW";
		case SMON_ICU:
			return "System Monitor with ICU SW";
		case SMON_ARK:
			return "System Monitor with ARK SW";
		case EV:
			return "Ventilator";
		case PM_ANE:
			return "Portable Monitor with ANE SW";
		case PM_ICU:
			return "Portable Monitor with ICU SW";
		case PM_ARK:
			return "Portable Monitor with ARK SW";
		case DASH_ICU:
			return "GE Marquette Dash series monitor";
		case SOLAR_ICU:
			return "GE Marquette Solar series monitor";
		case APEXPRO_TELETX:
			return "GE Marquette ApexPro Telemetry Transmitter";
		case FM_ANE:
			return "Flexible Monitor with ANE SW based on MSF";
		case FM_ICU:
			return "Flexible Monitor with ICU SW based on MSF";
		case FM_ARK:
			return "Flexible Monitor with ARK SW based on MSF";
		default:
			return "Unknown device type " + deviceType;
		}
	}

	public void putValue(WritableParameterValueContainer monitor, byte newValue) {
		// The value is stored first, so the description printed below is built from the value just
		// written rather than the previous one.
		super.putValue(monitor, newValue);

		// Prints the device type of the monitor with id 28949.
		if ((monitor instanceof Monitor) && ((Monitor) monitor).getMonitorId() == 28949)
			System.out.println("Monitor type is "
					+ getDeviceTypeString(monitor));
	}

}
