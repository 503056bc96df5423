/*
 * Byte zeroing codes UNKNOWN (-1, given at construction), NOT_ZEROED (1) and ZEROED (2); no
 * constant uses 0. getZeroingStatus reads the stored byte.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

/**
 * For INVP parameters
 * 
 */
public class INVPZeroedStatusParameter extends ByteParameter
{
	public static final byte UNKNOWN = -1;
	public static final byte NOT_ZEROED = 1;
	public static final byte ZEROED = 2;
	
	public INVPZeroedStatusParameter(String key)
	{
		super(key,UNKNOWN);
	}
	
	public byte getZeroingStatus(ParameterValueContainer cnt)
	{
		return getByte(cnt);
	}
}
