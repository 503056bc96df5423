package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

public class SAMGASMessageParameter extends ShortParameter {
	/**  no message to display */
	public static final short NONE = 0;
	/** message about selected desflurane cartridge */
	public static final short DES_SELECTED = 2;
	/** message about selected isoflurane cartridge */
	public static final short ISO_SELECTED = 3;
	
	public SAMGASMessageParameter(Object name) {
		// The default 0 equals NONE, so no message is reported until one is stored. The name may
		// be any object.
		super(name, (short)0);
	}

	public short getMessage(ParameterValueContainer parameterValues) {
		return getShort(parameterValues);
	}
}
