/*
 * Supplies graphic-trend components with texts, colour mapping, the underlying configuration and
 * the fixed UI colours.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorMapping;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;

import java.awt.Color;

public interface GraphicTrendConfiguration {
	Texts getTexts();

	MonitorColorMapping getColorMapping();

	Configuration getConfiguration();

	Color getBackgroundColor();
	Color getHeaderTextColor();
	Color getTimeLineTextColor();
	Color getCursorLineColor();
	Color getCursorTimeColor();
	Color getCursorTimeBackground();

}
