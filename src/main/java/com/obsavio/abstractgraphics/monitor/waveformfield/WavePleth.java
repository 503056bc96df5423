/*
 * Configures a waveform field whose colour key, title text, number field and scale parameter are
 * chosen from the type value given to the constructor. The overridden WaveformFieldSpec hooks work
 * as follows. initControllers registers a colour controller and a data controller on the
 * component. getBackgroundRenderer builds a background that draws either a five-tick reference bar
 * or a single scale label, then ties it to a scale controller. getNumberFieldSpec and
 * getScaleParameter pick their results from the same type value. In cascade-slave mode the field
 * uses wave type 0, a generic title and no number field.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumSaturation;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.SpO2ScaleParameter;
import com.obsavio.util.Scale;

public final class WavePleth extends WaveformFieldSpec implements SaturationParameters {

    /**
     * Same value handed to the base class. 38 selects the second-channel colour key and title. 8
     * selects PLETH_WAVE_SCALE and NumSaturation(14). Any other value gets PLETH_CH2_WAVE_SCALE
     * and NumSaturation(110), while keeping the default colour and title unless it is 38.
     */
    private int type;

    public WavePleth(int type) {
        super(type);
        this.type = type;
    }

    /**
     * A cascade slave passes wave type 0 to the data controller instead of getWaveType(). Both
     * controllers are registered against the same component.
     */
    protected void initControllers(final WaveformViewContext wcx,
                                   final ControllableWaveformComponent comp) {
        // The default colour key is replaced only when type is 38.
        String colorkey = "SPO2_COLOR";
        if (type == 38) {
            colorkey = "SPO2_CH2_COLOR";
        }
        wcx.registerController(new ConfigurationColorController(wcx, comp, wcx
                .getConfiguration(), colorkey), comp);
        wcx.registerController(new WaveformDataController(wcx,
                isCascadeSlave() ? 0 : getWaveType(), getScaleParameter(),
                comp, "HEMO_SWEEP_SPEED"), comp);
    }

    protected GraphicsRenderable getBackgroundRenderer(
            final ComponentCreationContext cx,
            final ControllableWaveformComponent comp) {
        WaveformBackgroundHelper back = new WaveformBackgroundHelper(comp, cx
                .getGraphicsEnvironment().getFontManager()) {

            // Draws the base background first so the scale annotation lands on top. Nothing extra
            // is drawn while the scaler has no scale.
            public void renderFirst(AbstractGraphics g, int offsetx, int offsety) {
                super.renderFirst(g, offsetx, offsety);
                Scale s = scaler.getScale();
                if (s != null) {
                    int max = s.getInputScaleMax();
                    String p = SpO2ScaleParameter.getMultipliedLabel(max);
                    // A null label from getMultipliedLabel means no text label exists for this
                    // maximum, so a tick bar is drawn instead.
                    if (p == null) {
                        // Ticks run from min/2 to max/2 in four equal integer steps, labelled
                        // max/100. For example, min 0 and max 10000 give label "100", mid 5000,
                        // step 1250 and ticks 0, 1250, 2500, 3750 and 5000.
                        String max0 = "" + (s.getInputScaleMax() / 100);
                        int mid = s.getInputScaleMax() / 2;
                        int step = (mid - (1 * s
                                .getInputScaleMin() / 2)) / 4;
                        int[] ones = new int[]{
                                1 * s.getInputScaleMin() / 2,
                                1 * s.getInputScaleMin() / 2 + step,
                                1 * s.getInputScaleMin() / 2 + 2 * step,
                                1 * s.getInputScaleMax() / 2 - step,
                                1 * s.getInputScaleMax() / 2
                        };
                        drawReferenceBar(g, ones, max0, true, offsetx, offsety);
                    } else {
                        // With a label, it is drawn once at the title x position and at the scaled
                        // y of max/2, in the component's colour over the wave background.
                        int fontsize = fontManager.getAbsoluteFontSize(-7);
                        int fg = this.getColor();
                        int bg = wave.getBackground();
                        int top = s.getInputScaleMax() / 2;
                        drawStringWithBackground(g, p, getTitleXPos(), scaler.scale(top),
                                fontsize, fg, bg, offsetx, offsety);
                    }
                }
            }
        };
        // Cascade slaves share one generic title. Otherwise type 38 picks the second-channel title
        // key.
        if (!isCascadeSlave()) {
            String tke = "WV_PLETH";
            if (type == 38) {
                tke = "WV_PLETH2";
            }
            back.setTitle(cx.getTexts().get(tke));
        } else {
            back.setTitle(cx.getTexts().get("WV_CASC"));
        }
        // The background follows the same scale parameter that the data controller was given, so
        // trace and annotation use one scale.
        cx.registerController(new WaveformBackgroundScaleController(cx,
                getScaleParameter(), back), comp);
        return back;
    }

    /**
     * Returning null gives cascade slaves no number field.
     */
    protected NumberFieldSpec getNumberFieldSpec() {
        if (isCascadeSlave()) {
            return null;
        }
        if (type == 8) {
            return new NumSaturation(14);
        } else {
            return new NumSaturation(110);
        }
    }

    protected ScaleParameter getScaleParameter() {
        // Only type 8 uses the first-channel scale. Every other type, including 38, uses the
        // second-channel scale.
        if (type == 8) {
            return SaturationParameters.PLETH_WAVE_SCALE;
        } else {
            return SaturationParameters.PLETH_CH2_WAVE_SCALE;
        }
    }

}
