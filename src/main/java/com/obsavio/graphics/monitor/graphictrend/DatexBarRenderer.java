package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.trend.TrendContainer;

import java.awt.Graphics;

/**
 * A bar renderer for proprietary bar variations.
 * This bar renderer allows for extension of the bar style renderer, but
 * should otherwise be more or less equivalent.
 */
public class DatexBarRenderer extends BarRenderer
{
    /**
     * @param g The AWT Graphics interface.
     * @param model The base trend model.
     * @param xPos1 Left x position of the bar.
     * @param yPos Top y position of the bar.
     * @param time Time of the center of the area described in the bar.
     * @param duration Duration (width) of the area described by the bar.
     * @param height Height of the trend graphics. Useful for drawing texts.
     * @param dataElement The data element to draw.
     */
    public void drawBar(Graphics g, TrendContainer model, int xPos1, int yPos, long time, long duration,
        int height, TrendDataElementGraphic dataElement)
    {
        // Elements implementing DatexBarTrend draw themselves and receive this renderer, so they
        // can call drawDefault for the standard bar.
        if(dataElement instanceof DatexBarTrend)
        {
            ((DatexBarTrend)dataElement).drawDatexBar(g, model, xPos1, yPos, time, duration, height, this);
        }
        else
        {
            drawDefault(g, model, xPos1, yPos, time, duration, height, dataElement);
        }
    }
    
    /**
     * Draw a bar with the default style.
     */
    public void drawDefault(Graphics g, TrendContainer model, int xPos1, int yPos, long time, long duration,
        int height, TrendDataElementGraphic dataElement)
    {
        // Calls the superclass directly, bypassing the dispatch in drawBar, so a DatexBarTrend
        // calling back here does not recurse.
        super.drawBar(g, model, xPos1, yPos, time, duration, height, dataElement);
    }
}
