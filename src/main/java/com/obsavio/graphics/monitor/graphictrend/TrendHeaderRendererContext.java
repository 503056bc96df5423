package com.obsavio.graphics.monitor.graphictrend;

/**
 * Context for rendering trend view headers.
 */
public interface TrendHeaderRendererContext {
    
    /**
     * Get header height.
     * @return height in pixels
     */
    int getHeight();
    
    /**
     * Get header width.
     * @return width in pixels
     */
    int getWidth();

    /**
     * Get configuration to be used for rendering.
     * @return configuration
     */
    GraphicTrendConfiguration getConfiguration();

    /**
     * Get x-coordinate of trend view (also used by this header).
     * @return x-coordinate of trend view
     */
    int getTrendViewX();

    /**
     * Get width of trend view (also used by this header).
     * @return width of trend view
     */
    int getTrendViewWidth();

    /**
     * Get time scale used by this header.
     * @return time scale
     */
    TimeScale getTimeScale();
}
