/*
 * Adds setters for pushing already-scaled byte samples and a background image to a waveform
 * component.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.GraphicsRenderable;

/**
 *  Modifiable version of RenderableWaveformComponent.
 */
public interface ModifiableWaveformComponent extends RenderableWaveformComponent {
   public void pushScaledData(byte[] buffer);
   public void setBackgroundImage(GraphicsRenderable image);
}
