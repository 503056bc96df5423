/*
 * Contract shared by trend parameter parts: each one exposes its color source and the trend and
 * configuration parameters it needs, and takes configuration values through setConfigData.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public interface TrendDataElement {
	public ColorSource getColorSource();
	public Enumeration getRequiredTrendParameters();
	public Enumeration getRequiredConfigurationParameters();
	public void setConfigData(ParameterValueContainer container);
}
