package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.GraphicsRenderable;

/**
 * WaveformComponent is a bit special because of the way data is passed down to it.
 * This means that any clients (renderers) will have to use a different approach in order to update this type of component.
 */
public interface RenderableWaveformComponent extends RenderableComponent {
    /**
     * Type name for waveforms, which need their own update path as described above.
     */
    String COMPONENT_TYPE = "wave";

    byte[] getData();

    int getPixelsPerSecond();

    int getBufferedBytes();

    void clearBufferedData();

    GraphicsRenderable getBackgroundImage();

    boolean isBackgroundChanged();

    boolean isSnapshot();

    /**
     * Note that this component can be part of a cascade of waves.
     * Even if that is the case the renderer does not have to use it.
     * It is just an indication that - if a renderer wants to draw the next in the series - this is it.
     * <p><b>If the renderer actually uses this information is implementation dependent.</b></p>
     *
     * @return
     */
    RenderableWaveformComponent getNextCascadedWaveform();

    boolean isCascadeMaster();

    /**
     * getCascadeGroupSize returns 0 for a slave, so only the wave that is not a slave counts the
     * group.
     */
    boolean isCascadeSlave();

    boolean isFrozen();

    boolean checkResetNeeded();
}
