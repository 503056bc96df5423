package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendContainer;

import java.awt.Graphics;

/**
 * This interface provides the possibility to draw the graphics
 * using a DatexBarRenderer instead of the generic bar style renderer.
 */
public interface DatexBarTrend
{
    /**
     * @param g The AWT Graphics interface.
     * @param model The base trend model.
     * @param xPos1 Left x position of the bar.
     * @param yPos Top y position of the bar.
     * @param time Time of the center of the area described in the bar.
     * @param duration Duration (width) of the area described by the bar.
     * @param height Height of the trend graphics. Useful for drawing texts.
     * @param renderer The renderer calling this method.
     */
    public void drawDatexBar(Graphics g, TrendContainer model, int xPos1, int yPos, long time, long duration,
        int height, DatexBarRenderer renderer);
}
