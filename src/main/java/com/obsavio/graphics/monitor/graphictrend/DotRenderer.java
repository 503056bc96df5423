/*
 * Marks each bucket with one dot at the graphic element's y value, in the colour the element gives
 * for that bucket, and draws nothing when the element returns no value.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendContainer;

import java.awt.Color;
import java.awt.Graphics;

public class DotRenderer extends BarRenderer {
	/**
	 * One-slot buffer reused on every call and filled by getGraphY; a count above one throws
	 * IllegalArgumentException.
	 */
	private int[] y = new int[1];

	public void drawBar(Graphics g, TrendContainer container, int x, int graphHeight, long bucketStart, long bucketEnd, int graphIndex, TrendDataElementGraphic trendDataElement) {

		Color color = trendDataElement.getGraphColor(container,  bucketStart, bucketEnd);

 		int yCount = trendDataElement.getGraphY(container, bucketStart, bucketEnd, graphIndex, y);
		if (yCount == 0)
			return;
		else if (yCount == 1) {
			drawDot(g, x, y[0], graphHeight, color);
		}
		else
			throw new IllegalArgumentException();
	}

}
