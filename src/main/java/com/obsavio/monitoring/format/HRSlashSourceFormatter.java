/*
 * Produces the localized HR text, a slash and the parent's source label, for example "HR/"
 * followed by the ECG text. Unlike HRHeaderMultiViewFormatter, it can also be built with a
 * caller-chosen source parameter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.HRSourceParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

public class HRSlashSourceFormatter extends HRSourceFormatter
{
	public HRSlashSourceFormatter(Texts texts, HRSourceParameter hrSourceParam)
	{
		super(texts, hrSourceParam);
	}

	/**
	 * Uses the parent's default source, ECGParameters.HR_SOURCE.
	 */
	public HRSlashSourceFormatter(Texts texts)
	{
		super(texts);
	}

	public String format(ParameterValueContainer parameterValueContainer)
	{
		return texts.get("WV_HR") + '/' + super.format(parameterValueContainer);
	}
}
