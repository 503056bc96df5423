/*
 * Formats the patient height in the patient's chosen height unit, with inches shown as feet plus
 * inches, and returns empty text when no height is set.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.monitoring.units.Inch;
import com.obsavio.monitoring.units.Mm;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class HeightFormatter extends FormatterBase
{
	public HeightFormatter(Texts texts)
	{
		super(texts);
	}

	public String format(ParameterValueContainer parameterValueContainer)
	{
		int heightValue = PatientInfoParameters.HEIGHT.getInt(parameterValueContainer);
		// A height of zero or below counts as not entered and gives an empty string.
		if (heightValue > 0)
		{
			Unit unit = PatientInfoParameters.HEIGHT_UNIT.getUnit(parameterValueContainer);
			// Converts between Mm.INSTANCE and the chosen unit; the Inch branch below treats the
			// result as whole inches.
			int heightInValueValue = unit.convert(Mm.INSTANCE, heightValue);
			if (unit instanceof Inch)
			{
				// Integer division splits total inches, so 70 becomes 5 feet and 10 inches, shown
				// as "5", the short feet text, "10" and the short inch text.
				int feet = heightInValueValue / 12;
				int inch = heightInValueValue % 12;
				return new StringBuffer().append(feet).append(" ").append(texts.get("WV_FEET_SHORT")).append(" ").
						append(inch).append(" ").append(texts.get("WV_INCH_SHORT")).toString();
			}
			return new StringBuffer().append(heightInValueValue).append(" ").append(unit.getName(texts)).toString();
		}
		return "";
	}

	public Enumeration getRequiredParameters()
	{
		return new ArrayEnumeration(new Parameter[] { PatientInfoParameters.HEIGHT, PatientInfoParameters.HEIGHT_UNIT });
	}
}
