/*
 * Bars that fill from the element's single Y value down to the bottom row of the drawing area.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendContainer;

import java.awt.Color;
import java.awt.Graphics;

public class BottomBarRenderer extends BarRenderer {
    /**
     * Two slots: the first is written by getGraphY, and the second is set here to height-1.
     */
    private int[] y = new int[2];

    public void drawBar(Graphics g, TrendContainer model, int x, int width, long time, long interval, int height, TrendDataElementGraphic t) {
        Color c = t.getGraphColor(model, time, interval);
        int yCount = t.getGraphY(model, time, interval, height, y);
        switch (yCount) {
        case 0:
            break;
        case 1:
            y[1] = height-1;
            draw(g, x, y, 2, width, c);
            break;
        default:
            // Only elements that give at most one Y point suit this renderer; more points throw.
            throw new IllegalArgumentException();
        }
    }

}
