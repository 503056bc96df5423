/*
 * Header line that returns the text given at construction and ignores the container.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.util.parameter.ParameterValueContainer;

public class TrendHeaderStatic extends TrendHeader
{
	private final String text;

	public TrendHeaderStatic(String text)
	{
		this.text = text;
	}

	public String getHeaderText(ParameterValueContainer info)
	{
		return text;
	}
}
