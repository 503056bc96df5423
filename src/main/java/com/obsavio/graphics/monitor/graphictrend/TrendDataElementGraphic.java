/*
 * Contract for the drawable curve part of a trend parameter. getGraphY fills the caller's result
 * array for a time span and returns a count. TopBarRenderer treats 0 as nothing to draw and 1 as
 * one y value in result[0].
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.ScaleSelection;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.util.Scale;

import java.awt.Color;

public interface TrendDataElementGraphic {
	public int getGraphY(TrendContainer container, long timeFrom, long timeTo, int maxHeight, int[] result);
	public Color getGraphColor(TrendContainer container, long timeFrom, long timeTo);
	public Color getGraphColor();
	public boolean isDiscrete();
	public Scale getScale();
	public int getGraphYCount();
	public String getRendererHint(GraphicTrendConfiguration config);
	public void setScaleSelection(ScaleSelection scaleSelection);
}
