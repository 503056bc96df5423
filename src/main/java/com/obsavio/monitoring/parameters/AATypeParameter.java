/*
 * Stores one of the byte codes UNKNOWN to SEV as a label, starting at UNKNOWN, and returns it as
 * an int through getAAType.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;

public class AATypeParameter extends LabelParameter {
	/**
	 * A fixed serialVersionUID keeps serialized instances compatible as long as the class shape
	 * stays the same.
	 */
	static final long serialVersionUID = 5468608936648L;	
	
	public static final byte UNKNOWN = 0;
	public static final byte NONE = 1;
	public static final byte HAL = 2;
	public static final byte ENF = 3;
	public static final byte ISO = 4;
	public static final byte DES = 5;
	public static final byte SEV = 6;
	
	public AATypeParameter(final String name) {
		super(name, UNKNOWN);
	}
	
	public int getAAType(final ParameterValueContainer params) {
		return getLabel(params);
	}

}
