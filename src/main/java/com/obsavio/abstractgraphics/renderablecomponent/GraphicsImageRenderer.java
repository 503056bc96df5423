/*
 * Draws an image component: the base background and border first, then the component's image at
 * its top-left corner. Invisible components draw nothing and report no effect.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.AbstractGraphics;

/**
 * The RenderableComponent implementations that should be painted using this
 * class are <code>RenderableImageComponent</code>s or subtype.
 *
 * @see RenderableImageComponent
 */
class GraphicsImageRenderer extends GraphicsComponentRenderer
{
    public GraphicsImageRenderer(GraphicsRendererWithoutTextSupport mainRenderer)
    {
        super(mainRenderer);
    }

    public boolean render(RenderableComponent component, AbstractGraphics graphics, boolean parentChanged)
    {
        if (component.isVisible())
        {
            // The base result is ignored because the image is always drawn afterwards.
            super.render(component, graphics, parentChanged);
            // Position (0,0) is the component's corner, because the caller has already translated
            // the origin.
            graphics.drawImage(((RenderableImageComponent) component).getImage(), 0, 0);
            return true;
        }
        else
        {
            return false;
        }
    }
}
