/*
 * Chooses a warning text from two boolean gas-exchange flags and falls back to a caller-supplied
 * default, which is empty unless one is given.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class VO2MessageFormatter extends FormatterBase implements GasExchangeParameters {
	private String defaultValue;

	public VO2MessageFormatter(final Texts texts) {
		this(texts, "");
	}
	
	public VO2MessageFormatter(final Texts texts, final String defaultValue) {
		super(false, texts);
		this.defaultValue = defaultValue;
	}
	
	public String format(final ParameterValueContainer params) {
		// FIN2O_HIGH is tested first, so when both flags are set only the WV_VO2_FIN2O_HIGH text
		// is returned.
		if (FIN2O_HIGH.getBoolean(params)) {
			return texts.get("WV_VO2_FIN2O_HIGH");
		}
		else if (FIO2_HIGH.getBoolean(params)) {
			return texts.get("WV_VO2_FIO2_HIGH");			
		}
		else {
			return defaultValue;
		}		
	}

	/**
	 * Both flags are declared even though FIO2_HIGH is read only when FIN2O_HIGH is false.
	 */
	public Enumeration getRequiredParameters() {
		return new ArrayEnumeration(new Parameter[] { FIN2O_HIGH, FIO2_HIGH });
	}

}
