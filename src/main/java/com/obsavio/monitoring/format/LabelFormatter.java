/*
 * Base for formatters that read one label parameter, turn its value into a resource key with the
 * subclass's formatNonLocalized, and look that key up in Texts. The parameter is also the
 * formatter's only required parameter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.LabelParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public abstract class LabelFormatter extends FormatterBase implements PressureParameters
{
	/**
	 * Fixed at construction; read by both format paths and returned by getLabelParameter.
	 */
	private final LabelParameter param;

	public LabelFormatter(LabelParameter param, Texts texts)
	{
		super(false, texts);
		this.param = param;
	}

	public String format(ParameterValueContainer parameterValueContainer)
	{
		return format(param.getLabel(parameterValueContainer));
	}

	/**
	 * Returns the raw resource key, without a Texts lookup.
	 */
	public String formatNonLocalized(ParameterValueContainer parameterValueContainer)
	{
		return formatNonLocalized(param.getLabel(parameterValueContainer));
	}

	public abstract String formatNonLocalized(int param);

	/**
	 * A null or empty key gives an empty string without a lookup, which is how subclasses such as
	 * INVPLabelFormatter show nothing.
	 */
	public String format(int param)
	{
		String resourceKey = formatNonLocalized(param);
		if (resourceKey == null || resourceKey.length() == 0)
		{
			return "";
		}
		else
		{
			return texts.get(resourceKey);
		}
	}

	public Enumeration getRequiredParameters()
	{
		return new UnaryEnumeration(param);
	}

	/**
	 * Returns the same LabelParameter, typed as a ByteParameter.
	 */
	public ByteParameter getLabelParameter()
	{
		return param;
	}
}
