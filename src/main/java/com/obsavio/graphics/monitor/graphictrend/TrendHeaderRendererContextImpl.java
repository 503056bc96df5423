package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Color;

/**
 * Simple base implementation for header context.
 */
public class TrendHeaderRendererContextImpl implements TrendHeaderRendererContext {
    
    /** Configuration to be used for rendering. */
    private final GraphicTrendConfiguration configuration;

    /** Related trend view context. */
    private final TrendRendererContext relatedContext;
    
    /** Header text color. */
    private Color headerTextColor;
    
    /** See getHeight/setHeight. */
    private int height;
    
    /** See getWidth/setWidth. */
    private int width;

    /** Trend view width. */
    private int trendViewWidth;

    /** Trend view x-coordinate. */
    private int trendViewX;
    
    /**
     * Create context using given configuration.
     * @param configuration configuration to be used for rendering
     * @param relatedContext related trend view context
     */
    public TrendHeaderRendererContextImpl(GraphicTrendConfiguration configuration, TrendRendererContext relatedContext) {
        this.configuration = configuration;
        // Trend view position, width and time scale are read from this context on each call, not
        // copied.
        this.relatedContext = relatedContext;
    }
    
    /**
     * Get height.
     * @return {@link #height}
     */
    public int getHeight() {
        // Zero until setHeight is called.
        return height;
    }

    /**
     * Get width.
     * @return {@link #width}
     */
    public int getWidth() {
        // Zero until setWidth is called.
        return width;
    }
    
    /**
     * Set height.
     * @param height pixels
     */
    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Set width.
     * @param width pixels
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * {@inheritDoc}
     */
    public GraphicTrendConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * Get width of trend data area.
     * @return view width of related trend view context
     */
    public int getTrendViewWidth() {
        // Delegates, so the header follows the trend view data area whenever the related context
        // changes.
        return relatedContext.getViewWidth();
    }

    /**
     * Get x-coordinate of trend data area.
     * @return view x-coordinate of related trend view context
     */
    public int getTrendViewX() {
        return relatedContext.getViewX();
    }

    /**
     * {@inheritDoc} Returns time scale of related trend view context.
     */
    public TimeScale getTimeScale() {
        return relatedContext.getTimeScale();
    }
}
