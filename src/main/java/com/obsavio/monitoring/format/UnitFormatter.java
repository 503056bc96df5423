/*
 * Shows the localized name of the unit held in one UnitParameter, looked up through the texts
 * given at construction, and declares that parameter as its only input.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class UnitFormatter extends FormatterBase implements Formatter {
	private final UnitParameter parameter;
	
	public UnitFormatter(final UnitParameter parameter, final Texts texts) {
		super(texts);
		this.parameter = parameter;
	}
	
	public String format(final ParameterValueContainer params) {
		// The unit is read again on every call, so a changed unit value shows on the next format.
		final Unit unit = parameter.getUnit(params);
		return unit.getName(texts);
	}

	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(parameter);
	}

}
