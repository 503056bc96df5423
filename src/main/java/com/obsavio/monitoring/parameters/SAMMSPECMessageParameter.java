/*
 * Holds the code of a message to show as a short, either NONE or CONNECT_AQUAKNOT; the default
 * given to ShortParameter is 0, the same as NONE.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

public class SAMMSPECMessageParameter extends ShortParameter {
	/**  no message to display */
	public static final short NONE = 0; 
	/** message asking to connect the Aquaknot */
	public static final short CONNECT_AQUAKNOT = 2; 
	
	public SAMMSPECMessageParameter(Object name) {
		super(name, (short)0);
	}

	/**
	 * Typed alias for getShort.
	 */
	public short getMessage(ParameterValueContainer parameterValues) {
		return getShort(parameterValues);
	}
}
