package com.obsavio.monitoring.format;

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
	 * Gender code 1 gives the male text and 2 the female text. Any other code gives an empty
	 * string rather than an error.
	 */
	public String format(ParameterValueContainer parameterValueContainer)
	{
		switch (PatientInfoParameters.GENDER.getGender(parameterValueContainer))
		{
			case 1:
				return texts.get("WV_MALE");
			case 2:
				return texts.get("WV_FEMALE");
			default:
				return "";
		}
	}

	public Enumeration getRequiredParameters()
	{
		return new ArrayEnumeration(new Parameter[] { PatientInfoParameters.GENDER });
	}
}
