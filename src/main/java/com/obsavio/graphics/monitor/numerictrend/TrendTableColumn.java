package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Trend table configuration and column information.
 * It has been designed for numeric trends, but may be used for any parameter "table histories".
 *
 */
public abstract class TrendTableColumn
{
	/**
	 * Get value of the table cell in this column for a trend event.
	 * @param event Trend event of the row
	 * @param configuration setup and configuration details
	 * @return Value for table cell
	 */
	public abstract Object getValue(TrendEvent event, ParameterValueContainer configuration);

	/**
	 * Return enumeration of trend parameters required for the trend table to provide all table column data.
	 */
	public abstract Enumeration getRequiredTrendParameters();

	/**
	 * Return enumeration of configuration parameters required for the trend table to provide all table column data.
	 */
	public abstract Enumeration getRequiredConfigurationParameters();

	/**
	 * Return the table column header texts.
	 * @param configuration setup and configuration details
	 * @return Table column header texts separated by a newline
	 */
	public abstract String getHeaderText(ParameterValueContainer configuration);

	/**
	 * Return the table column alignment texts. These are used to emulate pixel widths in the label/value renderers
	 * negotiated by the list itself.
	 * @param configuration setup and configuration details
	 * @return Table column alignment texts separated by a newline
	 */
	public abstract String getAlignmentText(ParameterValueContainer configuration);
}
