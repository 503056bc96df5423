/*
 * Base for one header line of a trend column: subclasses supply its text from a parameter
 * container, and by default no parameters are required.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public abstract class TrendHeader
{
	public Enumeration getRequiredParameters()
	{
		return new EmptyEnumeration();
	}

	public abstract String getHeaderText(ParameterValueContainer info);
}
