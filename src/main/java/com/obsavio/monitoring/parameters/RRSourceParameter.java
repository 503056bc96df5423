/*
 * Records which source supplies the respiration rate as a byte: CO2, IMPED, RM or VENT, with NONE
 * (0) as the default passed to ByteParameter; getRRSource simply reads that byte.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

public class RRSourceParameter extends ByteParameter {

	static final long serialVersionUID = 75496597648L;
	
	public static final byte NONE 	= 0;
	public static final byte CO2 	= 1;
	public static final byte IMPED 	= 2;
	public static final byte RM	 	= 3;
	public static final byte VENT	= 4;
	
	public RRSourceParameter(String name) {
		super(name, NONE);
	}
	
	public byte getRRSource(ParameterValueContainer parameterValues) {
		return getByte(parameterValues);
	}
}
