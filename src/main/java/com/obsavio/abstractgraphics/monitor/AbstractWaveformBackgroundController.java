/*
 * Parameter-based controller with no component of its own; subclasses work through the
 * WaveformBackgroundHelper passed in at construction.
 */
package com.obsavio.abstractgraphics.monitor;

public abstract class AbstractWaveformBackgroundController extends AbstractParameterBasedController {
    protected final WaveformBackgroundHelper background;

    public AbstractWaveformBackgroundController(ControllerContext context, WaveformBackgroundHelper background) {
        super(context);
        this.background = background;
    }
}
