/*
 * Shows the patient WEIGHT as a number followed by the localized name of the chosen WEIGHT_UNIT,
 * or an empty string when no positive weight is set.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.monitoring.units.Gram;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class WeightFormatter extends FormatterBase implements Formatter {
	public WeightFormatter(final Texts texts) {
		super(texts);
	}

	public String format(final ParameterValueContainer params) {
		final int w = PatientInfoParameters.WEIGHT.getInt(params);
		if (w > 0) {
			final Unit unit = PatientInfoParameters.WEIGHT_UNIT.getUnit(params);
			// The raw weight goes through the selected unit's convert together with Gram.INSTANCE,
			// and the converted integer is what gets printed.
			final int convertedW = unit.convert(Gram.INSTANCE, w);
			
			return convertedW+" "+unit.getName(texts);
		}
		else {
			return "";
		}
	}

	public Enumeration getRequiredParameters() {
		return new ArrayEnumeration(new Parameter[]{PatientInfoParameters.WEIGHT, PatientInfoParameters.WEIGHT_UNIT});
	}
}
