package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Component;

/**
 * A trend rendering context which keeps an external component rendered in as a reference.
 */
public class ComponentHeaderRenderingContext implements TrendHeaderRendererContext
{
    private final Component component;
    private final GraphicTrendConfiguration config;
    private final TrendRendererContext relatedContext;

    /**
     * Construct a ComponentHeaderRenderingContext.
     *
     * @param component       The component which is being rendered into.
     * @param configuration   The graphic trend configuration.
     * @param relatedContext  The trend rendering context to use.
     */
    public ComponentHeaderRenderingContext(Component component, 
        GraphicTrendConfiguration configuration, TrendRendererContext relatedContext)
    {
        this.component = component;
        this.config = configuration;
        this.relatedContext = relatedContext;
    }

    public GraphicTrendConfiguration getConfiguration()
    {
        return config;
    }
    
    /**
     * Sizes are read from the component on every call, so they follow resizes.
     */
    public int getHeight()
    {
        return component.getSize().height;
    }

    public int getWidth()
    {
        return component.getSize().width;
    }
    
    /**
     * View width, view x and time scale come from the related trend context, so the header lines
     * up with the scrolled trend area rather than with its own component.
     */
    public int getTrendViewWidth()
    {
        return relatedContext.getViewWidth();
    }
    
    public int getTrendViewX()
    {
        return relatedContext.getViewX();
    }
    
    public TimeScale getTimeScale()
    {
        return relatedContext.getTimeScale();
    }
    
}
