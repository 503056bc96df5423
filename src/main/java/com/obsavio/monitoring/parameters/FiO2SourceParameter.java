/*
 * Byte source codes NONE (0, given at construction), CO2 (1) and VENT (2). getFiO2Source reads the
 * byte held for this parameter in the given container.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

public class FiO2SourceParameter extends ByteParameter 
{
	private static final long serialVersionUID = -7727554577522168337L;
	
	public static final byte NONE = 0;
	public static final byte CO2 = 1;
	public static final byte VENT = 2;
	
	public FiO2SourceParameter(String key) 
	{
		super(key, NONE);
	}

	public byte getFiO2Source(ParameterValueContainer cnt) 
	{
		return getByte(cnt);
	}
}
