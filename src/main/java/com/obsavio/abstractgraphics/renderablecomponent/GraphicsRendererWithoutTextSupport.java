package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.AbstractGraphics;

/**
 * A drawingContext-neutral RenderableComponent renderer.  The component is capable
 * of rendering containers, waveform components and images.
 * <br/>
 * Text specific component types are not supported, this renderer will choke on
 * those instances.
 * <br/>
 * This renderer delegates the work for the different types of components
 * to specialised renderers.
 *
 * @see RenderableComponent
 * @see GraphicsRenderer
 */
public class GraphicsRendererWithoutTextSupport extends DelegatingRenderer
{
    protected AbstractGraphics graphics;
    private GraphicsContainerRenderer containerRenderer;
    private GraphicsWaveformRenderer waveformRenderer;
    private GraphicsImageRenderer imageRenderer;
    /**
     * The sub-renderers are null until the first render. checkUnderrun needs at least one render
     * call before it.
     */
    private boolean ready = false;
    private final GraphicsRendererConfiguration configuration;

    public GraphicsRendererWithoutTextSupport(GraphicsRendererConfiguration configuration)
    {
        this.configuration = configuration;
    }

    /**
     * Sub-renderers read this field on every render, so it must be set before rendering and can be
     * swapped between frames.
     */
    public void setGraphics(AbstractGraphics graphics)
    {
        this.graphics = graphics;
    }

    public GraphicsRendererConfiguration getConfiguration()
    {
        return configuration;
    }

    /**
     * Order matters: the first matching type wins. Any other type is rejected with
     * IllegalArgumentException.
     */
    protected Renderer getRenderer(RenderableComponent component)
    {
        if (component instanceof RenderableContainer)
        {
            return containerRenderer;
        }
        if (component instanceof RenderableWaveformComponent)
        {
            return waveformRenderer;
        }
        if (component instanceof RenderableImageComponent)
        {
            return imageRenderer;
        }

        throw new IllegalArgumentException(component.toString());
    }

    public boolean render(RenderableComponent component, boolean fullRender)
    {
        if (!ready)
        {
            containerRenderer = new GraphicsContainerRenderer(this);
            waveformRenderer = new GraphicsWaveformRenderer(this);
            imageRenderer = new GraphicsImageRenderer(this);
            ready = true;
        }
        // Called once per top-level render call, before any component is delegated.
        waveformRenderer.prepare();
        return super.render(component, fullRender);
    }

    public boolean checkUnderrun()
    {
        return waveformRenderer.checkUnderrun();
    }
}
