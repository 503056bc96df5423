/*
 * Turns the patient's gender in a ParameterValueContainer into a localized male or female label,
 * and reports GENDER as the single parameter it reads.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GenderParameter;
import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class GenderFormatter extends FormatterBase
{

	public GenderFormatter(Texts texts)
	{
		super(texts);
	}

	/**
	 * A gender other than MALE or FEMALE gives an empty string rather than an error.
	 */
	public String format(ParameterValueContainer parameterValueContainer)
	{
		switch (PatientInfoParameters.GENDER.getGender(parameterValueContainer))
		{
			case GenderParameter.MALE:
				return texts.get("WV_MALE");
			case GenderParameter.FEMALE:
				return texts.get("WV_FEMALE");
			default:
				return "";
		}
	}

	/**
	 * Lists GENDER, the only parameter format reads.
	 */
	public Enumeration getRequiredParameters()
	{
		return new ArrayEnumeration(new Parameter[] { PatientInfoParameters.GENDER });
	}
}
