package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Color;

/**
 * Simple base implementation for trend view context.
 */
public class TrendRendererContextImpl extends AbstractTrendRendererContext {

    /** Time scale selected for the whole set of trends. */
    private final TimeScale timeScale;

    /** See get/setBackground. */
    private Color background;

    /** Timeline text color. */
    private Color timeLineTextColor;
    
    /** See getHeight/setHeight. */
    private int height;
    
    /** See getWidth/setWidth. */
    private int width;
    
    /** See getViewWidth/setViewWidth. */
    private int viewWidth;
    
    /** See getViewX/setViewX. */
    private int viewX;
    
    
    /**
     * Create context using given configuration and time scale.
     * @param configuration configuration to be used for rendering
     * @param timeScale time scale used
     */
    public TrendRendererContextImpl(GraphicTrendConfiguration configuration, TimeScale timeScale) {
        super(configuration);
        // The time scale is fixed for the life of the context, so a different scale needs a new
        // context.
        this.timeScale = timeScale;

    }
    
    /**
     * {@inheritDoc}
     */
    public TimeScale getTimeScale() {
        return timeScale;
    }

    /**
     * Get background color.
     * @return {@link #background}
     */
    public Color getBackground() {
        // Null until setBackground is called.
        return background;
    }
    
    /**
     * Get height.
     * @return {@link #height}
     */
    public int getHeight() {
        // Sizes are 0 until set, and the setters do no validation. Height, width, viewX and
        // viewWidth must be set before use.
        return height;
    }

    /**
     * Get width.
     * @return {@link #width}
     */
    public int getWidth() {
        return width;
    }
    
    /**
     * Get trend view data area.
     * @return {@link #viewWidth}
     */
    public int getViewWidth() {
        return viewWidth;
    }

    /**
     * Get trend view data area x-coordinate.
     * @return {@link #viewX}
     */
    public int getViewX() {
        return viewX;
    }

    /**
     * Set background color.
     * @param background
     */
    public void setBackground(Color background) {
        this.background = background;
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
     * Set trend view data area width.
     * @param viewWidth width
     */
    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    /**
     * Set trend view data area x-coordinate.
     * @param viewX x-coordinate
     */
    public void setViewX(int viewX) {
        this.viewX = viewX;
    }
}
