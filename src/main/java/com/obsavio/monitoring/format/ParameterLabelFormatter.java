/*
 * Shows the localized label of one fixed parameter, independent of any measured values.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formatter that only shows a parameters label
 *
 */
public class ParameterLabelFormatter extends FormatterBase {

	private final MonitoringParameter param;
	
	public ParameterLabelFormatter(MonitoringParameter param, Texts texts) {
		super(texts);
		this.param = param;
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#format(com.obsavio.util.parameter.ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		// values is ignored, so the output depends only on the parameter and the texts.
		return param.getLabel(texts);
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		// Empty, since no value has to be fetched to build the label.
		return new EmptyEnumeration();
	}
}
