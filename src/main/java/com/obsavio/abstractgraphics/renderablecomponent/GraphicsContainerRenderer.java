package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.AbstractGraphics;

/**
 * The RenderableComponent implementations that should be painted using this
 * class are <code>RenderableContainer</code>s or subtype.
 * <p>
 * This GraphicsContainerRenderer subclass takes care of rendering the current
 * container in necessary situations, and orchestrates its children renderers
 * though the main GraphicsRenderer.
 *
 * @see RenderableContainer
 */
class GraphicsContainerRenderer extends GraphicsComponentRenderer
{
    public GraphicsContainerRenderer(GraphicsRendererWithoutTextSupport mainRenderer)
    {
        super(mainRenderer);
    }

    /**
     * Indicate if a full repaint is needed for the given container
     */
    private boolean needsFullRepaint(RenderableContainer container)
    {
        /*
         * we NEED a full render: exit conditions
         */
        if (container.isChanged())
        {
            return true;
        }

        // Changed children force a full repaint only for integral containers. Otherwise the
        // children repaint themselves.
        if (container.isChildrenChanged() && container.isIntegral())
        {
            return true;
        }

        return false;
    }

    public boolean render(RenderableComponent component, AbstractGraphics graphics, boolean parentChanged)
    {
        // An invisible container returns false and its children are not rendered either.
        if (!component.isVisible())
        {
            return false;
        }

        boolean renderedAtLeastOnce = false;

        // Only containers are routed here, so the cast holds for components dispatched by the main
        // renderer.
        RenderableContainer container = (RenderableContainer) component;

        // we need a full repaint if our parent was changed, if we were changed, or if our children
        // were changed and we are integral
        boolean fullRenderNeeded = parentChanged || needsFullRepaint(container);

        // A changed parent has already painted this area. Otherwise it is cleared here before the
        // full repaint.
        if (!parentChanged && fullRenderNeeded)
        {
            renderBackground(container, graphics);
        }

        if (fullRenderNeeded || container.isChanged())
        {
            super.render(container, graphics, fullRenderNeeded);
            // if we want to update our client area but are unable to because
            // our parent
            // does not want to paint our background -> paint it ourself if
            // needed
            if (!fullRenderNeeded && !container.hasBackground() && container.isChanged())
            {
                RenderableComponent parent = container.getParent();

                // possibilities: - we have no parent -> no need to bother
                // - parent does not need repaint -> parent paints the
                // background
                // - parent is not a container
                // - else if we have transparent background: we MUST paint
                // the background
                // (after all, NOBODY else will)
                if (parent == null || !(parent instanceof RenderableContainer)
                        || !((RenderableContainer) parent).isChanged())
                {
                    renderBackground(container, graphics);
                    fullRenderNeeded = true;
                }
            }

            renderedAtLeastOnce = true;
        }

        // The non-short-circuit "|" makes sure children are always rendered, even when this
        // container has already drawn.
        return renderedAtLeastOnce | mainRenderer.renderChildren(container, fullRenderNeeded);
    }
}
