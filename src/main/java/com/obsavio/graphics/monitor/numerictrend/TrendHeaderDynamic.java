/*
 * Header line whose text a Formatter produces from the parameter container; the formatter's
 * required parameters become the header's own.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.format.Formatter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ParameterValueContainerImpl;

import java.util.Enumeration;

public class TrendHeaderDynamic extends TrendHeader
{
	/**
	 * One empty container shared by all instances; a null info is replaced with it, so the
	 * formatter never receives null.
	 */
	private static ParameterValueContainer emptyEvent = new ParameterValueContainerImpl();

	private final Formatter format;

	public TrendHeaderDynamic(Formatter format)
	{
		this.format = format;
	}

	public Enumeration getRequiredParameters()
	{
		return format.getRequiredParameters();
	}

	public String getHeaderText(ParameterValueContainer info)
	{
		if (info == null)
			return format.format(emptyEvent);

		return format.format(info);
	}


}
