/*
 * Waveform component that takes part in layout, holding a Scale and accepting unscaled short
 * samples or a ScaledWaveDataSource.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.util.Scale;

public interface LayoutableWaveformComponent extends RenderableWaveformComponent,
                                                     LayoutableComponent {
   public void setScale(Scale s);
   public Scale getScale();
   public void pushUnscaledData(short[] buffer);
   public void setDataSource(ScaledWaveDataSource ds);
}
