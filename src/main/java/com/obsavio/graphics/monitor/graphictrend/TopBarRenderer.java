/*
 * Draws one bar for a time span from a graphic data element. A result count of 0 draws nothing. A
 * count of 1 pairs the y value with 0 and draws the two through the inherited draw. Any other
 * count throws IllegalArgumentException. The y array is reused across calls.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendContainer;

import java.awt.Color;
import java.awt.Graphics;

public class TopBarRenderer extends BarRenderer {
	private int[] y = new int[2];
	public TopBarRenderer() {
		super();
	}
	public void drawBar(Graphics g, TrendContainer container, int x, int baseLine, long timeFrom, long timeTo, int maxBarHeight, TrendDataElementGraphic graphic) {
		Color color = graphic.getGraphColor(container, timeFrom, timeTo);
		switch(graphic.getGraphY(container, timeFrom, timeTo, maxBarHeight, y)){
			case 0 : return;
			case 1 : y[1] = 0;
							draw(g, x, y, 2, baseLine, color);
							return;
			default : throw new IllegalArgumentException();
		}
	}
}
