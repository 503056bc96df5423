/*
 * Keeps the trend configuration for a renderer context and resolves the cursor line color through
 * its color mapping under "TREND_CURSOR"; the other context methods are left to subclasses.
 */
package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Color;

public abstract class AbstractTrendRendererContext implements TrendRendererContext
{
    private final GraphicTrendConfiguration config;

    public AbstractTrendRendererContext(GraphicTrendConfiguration config) {
        this.config = config;
    }

    /*
     * @see com.obsavio.graphics.monitor.graphictrend.TrendRendererContext#getCursorLineColor()
     */
    public java.awt.Color getCursorLineColor() {
        return config.getColorMapping().getColor("TREND_CURSOR");
    }

    public GraphicTrendConfiguration getConfiguration() {
        return config;
    }

}
