/*
 * Base for wave data sources that turn raw short samples into one byte per sample, scaled to the
 * wave component's height. Subclasses call prepare to copy the component's bounds and scale into
 * shared state, then call scale on sample arrays. isNullScale reports whether prepare found no
 * scale.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.Scaler;

public abstract class AbstractWaveDataSource implements ScaledWaveDataSource {


    /**
     * Filled only by prepare. Before the first prepare the height is taken from a fresh Bounds, as
     * no other code here writes it.
     */
    protected final Bounds bounds = new Bounds();
    protected final LayoutableWaveformComponent wave;
    private Scaler scaler = new Scaler();

    public AbstractWaveDataSource(LayoutableWaveformComponent wave) {
        this.wave = wave;
    }

    /**
     * Reduces the height so that height divided by the multiplier stays below 256. For example,
     * height 200 gives 1, height 256 gives 2 (result 128) and height 600 gives 3 (result 200).
     */
    private int calculateMultiplier() {
        return bounds.height / 256 + 1;
    }

    protected final byte[] scale(short[] samples) {
        byte[] r = new byte[samples.length];
        int multiplier = calculateMultiplier();
        int h = bounds.height / multiplier;
        // The output scale height is reset on every call, so a resized component is picked up
        // after the next prepare.
        scaler.setOutputScaleHeight(h);
        for (int i = 0; i < r.length; i++) {
            int x = scaler.scale(samples[i]);
            // Invalid samples become -1, stored as byte 0xFF, to mark them apart from scaled
            // values.
            if (x == MonitoringConstants.DATA_INVALID) {
                x = -1;
            }
            r[i] = (byte) x;
        }
        return r;
    }

    protected void prepare() {
        wave.getBounds(bounds);
        scaler.setScale(wave.getScale());
    }

    protected final boolean isNullScale() {
        return scaler.getScale() == null;
    }

}
