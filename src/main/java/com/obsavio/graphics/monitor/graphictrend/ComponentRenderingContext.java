package com.obsavio.graphics.monitor.graphictrend;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JViewport;

/**
 * A trend rendering context which keeps an external component rendered in as a reference.
 *
 */
public class ComponentRenderingContext extends AbstractTrendRendererContext
{
    private final Component component;
    /**
     * Stays null until setTimeScale is called, and getTimeScale returns it as is.
     */
    private TimeScale timeScale;
    private Color cursorLineTextColor;

    /**
     * Construct a ComponentRenderingContext.
     *
     * @param component       The component which is being rendered into.
     * @param configuration   The graphic trend configuration.
     */
    public ComponentRenderingContext(Component component, GraphicTrendConfiguration configuration)
    {
        super(configuration);
        this.component = component;
    }

    public TimeScale getTimeScale()
    {
        return timeScale;
    }

    public void setTimeScale(TimeScale timeScale)
    {
        this.timeScale = timeScale;
    }

    public int getHeight()
    {
        return component.getSize().height;
    }

    public int getWidth()
    {
        return component.getSize().width;
    }
    
    /**
     * Walks up the ancestors and returns the nearest JViewport, or null at the top. The search
     * starts at the parent, so the component itself is never returned.
     */
    private static JViewport findViewport(Component parent)
    {
        Container p = parent.getParent();
        
        if(p == null)
            return null;
            
        if(p instanceof JViewport)
            return (JViewport)p;
            
        return findViewport(p);
    }
    
    /**
     * Check if the cursor text is on the left or right
     * side of the cursor.
     *
     * @param component The component to paint into.
     * @param cursorX The position which the cursor is at.
     *
     * @return boolean True if the cursor text comes to the right side of the line, false otherwise.
     */
    public static boolean isCursorTextToTheRight(Component component, int cursorX)
    {
        int width = 0;
        
        // The viewport is looked up on every call, so reparenting into or out of a scroll pane
        // takes effect at once.
        JViewport viewport = findViewport(component);
        
        if(viewport == null)
        {
            // We appear to be used without a surrounding scroll pane.
            width = component.getSize().width;
        }
        else
        {
            // There's a scrollpane around.
            Rectangle rec = viewport.getViewRect();
            width = rec.width;
            // The cursor is shifted into viewport coordinates. With view x 300, width 400 and
            // cursor 450, x becomes 150, which is below 200, so the text goes to the right.
            cursorX -= rec.x;
        }
        
        // Integer halving: with an odd width such as 401 the midpoint is 200, and a cursor exactly
        // there puts the text to the left.
        return (cursorX < width / 2);
    }
    
    /**
     * Get the width visible on screen.
     * For non-scrolling views, this is the same as
     * getWidth(). For scrolling views, this is the visible width.
     *
     * @return The view width.
     */
    public int getViewWidth()
    {
        // Looked up on every call rather than cached, so it reflects the current parent chain and
        // scroll position.
        JViewport viewport = findViewport(component);
        
        if(viewport == null)
        {
            // We appear to be used without a surrounding scroll pane.
            return getWidth();
        }
        else
        {
            // There's a scrollpane around.
            return viewport.getViewRect().width;
        }
    }
    
    /**
     * Get the x pos at the visible screen.
     * For non-scrolling views, this is equal to zero. For
     * scrolling views, this is the scroll amount.
     *
     * @return The view x.
     */
    public int getViewX()
    {
        JViewport viewport = findViewport(component);
        
        if(viewport == null)
        {
            // We appear to be used without a surrounding scroll pane.
            return 0;
        }
        else
        {
            // There's a scrollpane around.
            return viewport.getViewRect().x;
        }
    }
   
}
