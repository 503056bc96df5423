/*
 * Short gender codes UNKNOWN (0, given at construction), MALE (1) and FEMALE (2). getGender reads
 * the short held for this parameter in the given container.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

public class GenderParameter extends ShortParameter
{
    public static final short UNKNOWN = 0;
    public static final short MALE = 1;
    public static final short FEMALE = 2;

    public GenderParameter(String key)
    {
        super(key, UNKNOWN);
    }
    
    public short getGender(ParameterValueContainer cnt)
    {
        return getShort(cnt);
    }
}
