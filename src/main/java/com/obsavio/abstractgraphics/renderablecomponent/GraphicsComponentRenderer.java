/*
 * Draws the parts shared by every component kind, a background fill and a border, and holds the
 * coordinate setup that all concrete renderers reuse. The public render moves the graphics origin
 * to the component's top-left corner, calls the overridable render, and always moves the origin
 * back, even if rendering throws. Subclasses therefore draw at local coordinates starting at
 * (0,0). The two scratch Bounds fields are refilled on every call instead of allocating new
 * objects.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.Bounds;

/**
 * Abstract base renderer class for renderers making use of the
 * {@link AbstractGraphics} class.
 */
public abstract class GraphicsComponentRenderer implements Renderer
{
    /**
     * Supplies the shared AbstractGraphics and the configuration.
     */
    protected GraphicsRendererWithoutTextSupport mainRenderer;
    private Bounds temp = new Bounds();
    private Bounds temp2 = new Bounds();

    public GraphicsComponentRenderer(GraphicsRendererWithoutTextSupport mainRenderer)
    {
        this.mainRenderer = mainRenderer;
    }

    /**
     * The default implementation renders the background and border of the
     * component.
     *
     * @return true if rendering had a visual effect
     */
    protected boolean render(RenderableComponent component, AbstractGraphics graphics, boolean parentChanged)
    {
        // Components without a background are left unfilled, so whatever was drawn beneath them
        // stays visible.
        if (component.hasBackground())
        {
            renderBackground(component, graphics);
        }

        renderBorder(component, graphics);

        // This default always reports a visual effect, even when only an empty border pass ran.
        return true;
    }

    protected void renderBackground(RenderableComponent component, AbstractGraphics graphics)
    {
        component.getBounds(temp);
        graphics.setColor(component.getBackground());
        // Fills at (0,0) because the origin has already been moved to the component.
        graphics.fillRect(0, 0, temp.width, temp.height);
    }

    protected final void renderBorder(RenderableComponent component, AbstractGraphics graphics)
    {
        int borderWidth = component.getBorderWidth();

        if (borderWidth > 0)
        {
            component.getBounds(temp);
            int x = 0;
            int y = 0;
            // The outline is drawn with width-1 and height-1, so a 100x40 component first gets
            // drawRect(0,0,99,39).
            int w = temp.width - 1;
            int h = temp.height - 1;

            // one nested one-pixel rectangle per unit of border width
            for (int j = 0; j < borderWidth; j++)
            {
                graphics.setColor(component.getBorderColor());
                graphics.drawRect(x, y, w, h);
                x++;
                y++;
                w -= 2;
                // Each pass moves one pixel inward on every side; with border width 2 the second
                // rectangle is drawn at (1,1,97,37).
                h -= 2;
            }
        }
    }

    public final boolean render(RenderableComponent component, boolean parentChanged)
    {
        component.getBounds(temp);

        int x;
        int y;

        RenderableComponent parent = component.getParent();

        // A root component is placed at its absolute position.
        if (parent == null)
        {
            x = temp.x;
            y = temp.y;
        }
        else
        {
            parent.getBounds(temp2);
            // Child bounds are absolute, so the offset from the parent is used: a child at (50,30)
            // inside a parent at (40,20) gets translate(10,10).
            x = temp.x - temp2.x;
            y = temp.y - temp2.y;
        }

        AbstractGraphics graphics = mainRenderer.graphics;
        graphics.translate(x, y);

        try
        {
            return render(component, graphics, parentChanged);
        }
        finally
        {
            // Undoing the translation keeps the origin correct for the next sibling rendered with
            // the same graphics.
            graphics.translate(-x, -y);
        }
    }

    protected GraphicsRendererConfiguration getConfiguration()
    {
        return mainRenderer.getConfiguration();
    }
}
