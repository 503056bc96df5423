/*
 * Header line that shows the current unit of a unit parameter, formatted by a UnitFormatter with
 * the given texts.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.resource.Texts;

public class TrendHeaderUnit extends TrendHeaderDynamic
{
	public TrendHeaderUnit(UnitParameter unitParameter, Texts texts)
	{
		super(new UnitFormatter(unitParameter, texts));
	}
}
