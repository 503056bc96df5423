/*
 * Short source codes, constructed with UNKNOWN (0). getHRSource reads the short held for this
 * parameter in the given container.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

public class HRSourceParameter extends ShortParameter 
{
	public static final short UNKNOWN = 0;
	public static final short ECG = 1;
	public static final short BP1 = 2;
	public static final short BP2 = 3;
	public static final short BP3 = 4;
	public static final short BP4 = 5;
	public static final short PLETH = 6;
	public static final short BP5 = 7;
	public static final short BP6 = 8;
	/**
	 * The codes skip 9: BP6 is 8 and BP7 is 10, so no constant here has the value 9.
	 */
	public static final short BP7 = 10;
	public static final short BP8 = 11;
	public static final short PLETH2 = 12;
	
	public HRSourceParameter(String key) 
	{
		super(key, UNKNOWN);
	}

	public short getHRSource(ParameterValueContainer cnt) 
	{
		return getShort(cnt);
	} 
}
