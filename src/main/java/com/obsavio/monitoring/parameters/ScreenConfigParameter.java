/*
 * Offers one shared parameter named SCREEN_CONFIG that holds a ScreenConfig object, with null as
 * its default.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.util.parameter.ObjectParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

public class ScreenConfigParameter extends ObjectParameter {

	public static final ScreenConfigParameter SCREEN_CONFIG = new ScreenConfigParameter();

	/**
	 * Private, so SCREEN_CONFIG is the only instance created here.
	 */
	private ScreenConfigParameter() {
		super("SCREEN_CONFIG", ScreenConfig.class, null);
	}

	public ScreenConfig getScreenConfig(ParameterValueContainer parameterValues) {
		return (ScreenConfig) getValue(parameterValues);
	}
}
