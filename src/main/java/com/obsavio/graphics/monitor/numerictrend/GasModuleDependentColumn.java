/*
 * Sends every header, alignment and value request to one of two columns, chosen by the
 * OLD_GAS_MODULE flag in the parameter container. This lets one table column show different data
 * depending on the monitor's gas module. The required trend and configuration parameters are the
 * union of both columns' needs, so data for either column is requested whichever way the flag is
 * set.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class GasModuleDependentColumn extends TrendTableColumn {

	private final TrendTableColumn newGasModuleColumn;
	private final TrendTableColumn oldGasModuleColumn;
	
	public GasModuleDependentColumn(TrendTableColumn newGasModuleColumn, TrendTableColumn oldGasModuleColumn) {
		this.newGasModuleColumn = newGasModuleColumn;
		this.oldGasModuleColumn = oldGasModuleColumn;
	}
	
	public Enumeration getRequiredTrendParameters() 
	{
		return new ChainedEnumeration(
			newGasModuleColumn.getRequiredTrendParameters(),
			oldGasModuleColumn.getRequiredTrendParameters());
	}

	public String getAlignmentText(ParameterValueContainer info)
	{
		return getCurrentColumn(info).getAlignmentText(info);
	}

	/**
	 * Flag true selects the old-module column and false selects the new-module column; the choice
	 * is made again on each call.
	 */
	protected TrendTableColumn getCurrentColumn(ParameterValueContainer info) {
		if (DatexMonitorInfoParameters.OLD_GAS_MODULE.getBoolean(info))
		{
			return oldGasModuleColumn ;
		}
		else
		{
			return newGasModuleColumn;
		}
		
	}

	public Object getValue(TrendEvent event, ParameterValueContainer info)
	{
		return getCurrentColumn(info).getValue(event, info);
	}

	/**
	 * Includes OLD_GAS_MODULE itself, so getCurrentColumn can read the flag from the containers it
	 * is given.
	 */
	public Enumeration getRequiredConfigurationParameters() 
	{
		Enumeration[] enums = {
			newGasModuleColumn.getRequiredConfigurationParameters(),
			oldGasModuleColumn.getRequiredConfigurationParameters(),
			new UnaryEnumeration(DatexMonitorInfoParameters.OLD_GAS_MODULE)};
		return new ChainedEnumeration(enums);
	}

	public String getHeaderText(ParameterValueContainer info)
	{
		return getCurrentColumn(info).getHeaderText(info);
	}



}
