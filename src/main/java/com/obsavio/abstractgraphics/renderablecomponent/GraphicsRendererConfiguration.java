package com.obsavio.abstractgraphics.renderablecomponent;

/**
 * A struct for important Graphics Renderer settings.
 *
 * @see GraphicsRendererConfigurationImpl for information about the semantics
 *      of this interface.
 */
public interface GraphicsRendererConfiguration
{
    /**
     * Time values are in milliseconds, and sweep width is in pixels.
     */
    int getPrebufferTimeMs();

    int getSweepWidth();

    int getBufferControlInterval();

    int getBufferControlStep();
}
