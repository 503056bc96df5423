/*
 * Shows the localized HR text, a slash, and the heart-rate source label from HRSourceFormatter,
 * always using the default ECG heart-rate source parameter.
 */
package com.obsavio.monitoring.format;

import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

public class HRHeaderMultiViewFormatter extends HRSourceFormatter
{
	public HRHeaderMultiViewFormatter(Texts texts)
	{
		super(texts);
	}

	public String format(ParameterValueContainer parameterValueContainer)
	{
		return texts.get("WV_HR") + '/' + super.format(parameterValueContainer) ;
	}
}
