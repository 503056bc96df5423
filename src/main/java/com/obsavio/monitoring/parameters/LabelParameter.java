/*
 * Byte parameter that takes and returns label codes as int.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

public class LabelParameter extends ByteParameter
{
    /**
     * The cast wraps values outside -128 to 127, so 200 becomes -56. getLabel sign-extends, so -1
     * reads back as -1.
     */
    public LabelParameter(String key, int label)
    {
        super(key, (byte)label);
    }

    public int getLabel(ParameterValueContainer cnt)
    {
        return getByte(cnt);
    }
}
