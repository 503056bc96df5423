package com.obsavio.graphics.monitor.graphictrend;

/**
 * Context for rendering trend graphic.
 */
public interface TrendRendererContext {
    
    /**
     * Get trend view height.
     * @return height in pixels
     */
    int getHeight();
    
    /**
     * Get trend view width.
     * @return width in pixels
     */
    int getWidth();

    /**
     * Get trend view data area x-coordinate.
     * @return x-coordinate of left edge of data area
     */
    int getViewX();

    /**
     * Get trend view data area width.
     * @return data area width
     */
    int getViewWidth();

    /**
     * Get configuration to be used for rendering.
     * @return configuration
     */
    GraphicTrendConfiguration getConfiguration();

    /**
     * Get time scale used by this trend view.
     * @return time scale
     */
    TimeScale getTimeScale();
}
