/*
 * Formats the patient age from the AGE and AGE_UNIT parameters, and lists those two as the
 * parameters it needs.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class AgeFormatter extends FormatterBase {
	public AgeFormatter(Texts texts) {
		super(texts);
	}

	public String format(ParameterValueContainer pvc) {
		short age = PatientInfoParameters.AGE.getShort(pvc);
		// An age of zero or less gives an empty string.
		if (age > 0) {
			String unit = PatientInfoParameters.AGE_UNIT.getString(pvc);
			// The unit string is used as a text key with the age as its argument; with no unit,
			// only the bare number is returned.
			if (unit != null) {
				return texts.getFormatted(unit, new Object[] { new Integer(age) });
			}

			return Integer.toString(age);
		}

		return "";
	}
	
    public Enumeration getRequiredParameters() {
        return new ArrayEnumeration(new Parameter[] { PatientInfoParameters.AGE, PatientInfoParameters.AGE_UNIT } );
    }
}
