/*
 * Configures a waveform field with the fixed wave type 15. It registers colour and data
 * controllers keyed by the RESP_ settings, and draws a background with a fixed two-point reference
 * bar. A nested controller shows an apnea message and toggles the scale bar from the subject's
 * RESP_APNEA and RESP_SHOW_SCALE_BAR values. Cascade slaves get the generic title, wave type 0 and
 * no number field.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumResp;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;

import java.util.Enumeration;

public final class WaveResp extends WaveformFieldSpec implements
        RRParameters {

    /**
     * The wave type is fixed, so no constructor argument selects a channel.
     */
    public WaveResp() {
        super(15);
    }

    protected ScaleParameter getScaleParameter() {
        return RESP_WAVE_SCALE;
    }

    /**
     * As in the other wave fields, a cascade slave hands wave type 0 to the data controller.
     */
    protected void initControllers(final WaveformViewContext wcx,
                                   final ControllableWaveformComponent comp) {

        wcx.registerController(new ConfigurationColorController(wcx, comp, wcx
                .getConfiguration(), "RESP_COLOR"), comp);

        wcx.registerController(new WaveformDataController(wcx,
                isCascadeSlave() ? 0 : getWaveType(), getScaleParameter(),
                comp, "RESP_SWEEP_SPEED"), comp);

    }

    protected GraphicsRenderable getBackgroundRenderer(
            final ComponentCreationContext crx,
            final ControllableWaveformComponent wave) {
        WaveformBackgroundHelper back = new WaveformBackgroundHelper(wave, crx
                .getGraphicsEnvironment().getFontManager()) {
            public void renderFirst(AbstractGraphics g, int offsetx, int offsety) {
                super.renderFirst(g, offsetx, offsety);
                // The bar always spans -500 to 500 input units, 1000 in total, whatever the
                // current scale. It has an empty label and passes false where the pleth field
                // passes true.
                drawReferenceBar(g, new int[]{-500, 500}, // 1000
                        "", false, offsetx, offsety);
            }
        };
        if (!isCascadeSlave()) {
            back.setTitle(crx.getTexts().get("WV_IMPEDANCE"));
        } else {
            back.setTitle(crx.getTexts().get("WV_CASC"));
        }
        // Both controllers are registered on the creation context against the same wave. The
        // message controller drives text and the scale-bar flag, while the scale controller drives
        // scaling.
        crx.registerController(new RespMessageController(crx, back), wave);
        crx.registerController(new WaveformBackgroundScaleController(crx,
                getScaleParameter(), back), wave);
        return back;
    }

    protected NumberFieldSpec getNumberFieldSpec() {
        if (isCascadeSlave()) {
            return null;
        }
        return new NumResp();
    }

    /**
     * Holds no state of its own. On each update it recomputes the background's message and
     * scale-bar flag from the subject.
     */
    private static class RespMessageController extends
            AbstractWaveformBackgroundController {

        public RespMessageController(ControllerContext m,
                                     WaveformBackgroundHelper w) {
            super(m, w);
        }

        /**
         * Declares exactly the two parameters that updateComponent reads.
         */
        public Enumeration getRequiredParameters() {
            return new ArrayEnumeration(new Parameter[]{RESP_APNEA,
                    RESP_SHOW_SCALE_BAR});
        }

        public void updateComponent() {
            boolean apnea = RESP_APNEA.isOn(context.getSubject());
            // An empty string is set when apnea is off, so a previously shown apnea message is
            // cleared rather than left in place.
            String message = apnea ? context.getTexts().get("WV_APNEA")
                    : "";
            background.setMessage(message);
            boolean bar = RESP_SHOW_SCALE_BAR.getBoolean(context.getSubject());
            background.setDrawScaleBar(bar);
        }

    }

}
