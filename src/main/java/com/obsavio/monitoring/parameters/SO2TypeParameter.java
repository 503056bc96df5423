/*
 * Stores the saturation type as a byte, SAO2 or SVO2, with SVO2 rather than UNKNOWN as the
 * default; getSO2Type reads it back through getByte.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

public class SO2TypeParameter extends ByteParameter {
	static final long serialVersionUID = 37485690125236648L;

	public static final byte UNKNOWN 	= -1;
	public static final byte SAO2 		= 1;
	public static final byte SVO2 		= 2;
	
	public SO2TypeParameter(String name) {
		super(name, SVO2);
	}
	
	public byte getSO2Type(ParameterValueContainer parameterValues) {
		return getByte(parameterValues);
	}
}
