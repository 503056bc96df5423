/*
 * Label parameter for sensor codes. It is constructed with ADULT (0), not UNKNOWN (-1).
 */
package com.obsavio.monitoring.parameters;

public class FlowSensorParameter extends LabelParameter {
	
	public static final byte UNKNOWN = -1;
	public static final byte ADULT = 0;
	public static final byte PEDI = 1;
	public static final byte NEO = 2;

	public FlowSensorParameter(String key) 
	{
		super(key,ADULT);
	}

}
