/*
 * Each call picks one of two pressure columns, EPEEP or PEEP, to supply the header, alignment and
 * value, based on flags in the given parameter container. When the UNITY_MONITOR flag is set, the
 * VALID_EPEEP flag decides directly. Otherwise the choice goes to a GasModuleDependentColumn
 * wrapping the same two columns, which decides by gas module type. The choice is made again on
 * every call, so the column follows any flag change in the container.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.format.AirwayPressureFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class EPEEPTrendTableColumn extends TrendTableColumn {

	private final TrendTableColumn ePeepColumn;
	private final TrendTableColumn peepColumn;
	private final GasModuleDependentColumn gasModuleDependentColumn;
	
	
	/**
	 * Both inner columns have the airway pressure unit as their third header line and leave the
	 * middle header line null. The gas-module wrapper gets the EPEEP column as its new-module
	 * choice and the PEEP column as its old-module choice.
	 */
	public EPEEPTrendTableColumn(Texts texts) {
		ePeepColumn = new TrendTableParameterColumn(
			new AirwayPressureFormatter(AirwayParameters.EPEEP, false, texts), 
			new TrendHeader[] {
				new TrendHeaderStatic(texts.get("WV_PEEPE")),
				null,
				new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)
			});
			
		peepColumn = new TrendTableParameterColumn(
			new AirwayPressureFormatter(AirwayParameters.PEEP, false, texts),
			new TrendHeader[] {
				new TrendHeaderStatic(texts.get("WV_PEEP")),
				null,
				new TrendHeaderUnit(AirwayParameters.PAW_UNIT, texts)
			});
			
			
		gasModuleDependentColumn = new GasModuleDependentColumn(ePeepColumn, peepColumn);	
	}

	public String getAlignmentText(ParameterValueContainer info)
	{
		return getColumn(info).getAlignmentText(info);
	}

	public String getHeaderText(ParameterValueContainer info)
	{
		return getColumn(info).getHeaderText(info);
	}

	/**
	 * Adds the two flags that getColumn reads, so they are requested into the container; the
	 * wrapper adds its own gas-module flag and the inner columns' needs.
	 */
	public Enumeration getRequiredConfigurationParameters() 
	{
		return new ChainedEnumeration(
			gasModuleDependentColumn.getRequiredConfigurationParameters(),
			new UnaryEnumeration(AirwayParameters.VALID_EPEEP),
			new UnaryEnumeration(MonitorInfoParameters.UNITY_MONITOR));
	}

	/**
	 * The wrapper chains both inner columns' trend parameters, so data for whichever column
	 * getColumn picks is always requested.
	 */
	public Enumeration getRequiredTrendParameters() 
	{
		return gasModuleDependentColumn.getRequiredTrendParameters();
	}

	public Object getValue(TrendEvent event, ParameterValueContainer info)
	{
		return getColumn(info).getValue(event, info);
	}



	/**
	 * Example: UNITY_MONITOR true with VALID_EPEEP false gives the PEEP column, while
	 * UNITY_MONITOR false hands the choice to the wrapper.
	 */
	private TrendTableColumn getColumn(ParameterValueContainer info) {
		if (MonitorInfoParameters.UNITY_MONITOR.getBoolean(info))
		{
			return AirwayParameters.VALID_EPEEP.getBoolean(info) ? ePeepColumn : peepColumn;		
		}
		else 
		{
			return gasModuleDependentColumn;
		}
	}


}
