/*
 * Short display-format codes run from UNKNOWN (-1), passed at construction, to ALL (3).
 * getDisplayFormat returns getShort for this parameter in the given container.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

public class EntropyDisplayFormatParameter extends ShortParameter 
{
	public static final short UNKNOWN = -1;
	public static final short RE = 0;
	public static final short SE = 1;
	public static final short RE_SE = 2;
	public static final short ALL = 3;
	
	public EntropyDisplayFormatParameter(String key) 
	{
		super(key, UNKNOWN);
	}

	public short getDisplayFormat(ParameterValueContainer cnt) 
	{
		return getShort(cnt);
	}
}
