/*
 * Supplies a trend table column for a parameter name and an enumeration of triggers.
 */
package com.obsavio.graphics.monitor.numerictrend;

import java.util.Enumeration;

public interface NumericTrendFactory
{
	TrendTableColumn getTrendColumn(String parameter);
	Enumeration getTriggers();
}
