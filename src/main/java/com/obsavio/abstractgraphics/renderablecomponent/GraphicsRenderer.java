package com.obsavio.abstractgraphics.renderablecomponent;

/**
 * A drawingContext-neutral RenderableComponent renderer.
 * <br/>
 * Note that this renderer is capable of rendering text components.
 * Support for specific component types
 * such as text components results in more time spent on discovery of the
 * appropriate renderer. To prevent this, use the {@link GraphicsRendererWithoutTextSupport}.
 */
public class GraphicsRenderer extends GraphicsRendererWithoutTextSupport
{
    /**
     * Enable this flag to turn on debugging mode.
     * This results in extra diagnostic information being drawn.
     */
    public static boolean DEBUG_MODE = false;

    /**
     * Stays null until the first render call creates it.
     */
    private GraphicsTextRenderer textRenderer;

    public GraphicsRenderer(GraphicsRendererConfiguration configuration)
    {
        super(configuration);
    }

    protected Renderer getRenderer(RenderableComponent component)
    {
        // Checked before the superclass dispatch, so a text component that also matches another
        // type is sent to the text renderer.
        if (component instanceof RenderableTextComponent)
        {
            return textRenderer;
        }

        return super.getRenderer(component);
    }

    public boolean render(RenderableComponent component, boolean fullRender)
    {
        // Created lazily on the first call and then kept for later renders.
        if (textRenderer == null)
        {
            textRenderer = new GraphicsTextRenderer(this);
        }

        return super.render(component, fullRender);
    }
}
