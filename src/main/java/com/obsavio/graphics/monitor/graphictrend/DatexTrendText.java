/*
 * Supplies cursor text lines for an event and one colour for all of them.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendEvent;

import java.awt.Color;

public interface DatexTrendText {
	public String[] getDatexTexts(TrendEvent event);
	public Color getDatexTextColor(TrendEvent event);
}
