/*
 * Supplies the NMT number field: a fixed localized header, and a layout controller that picks its
 * layout from the stimulus mode of the subject in the ControllerContext. No extra controllers are
 * registered per component.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.monitoring.parameters.NMTStimulusModeParameter;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class NumNMT extends NumberFieldSpec implements NMTParameters {

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper header) {
        // The header text is set once and no controller is returned, so it does not follow any
        // parameter.
        header.setText(context.getTexts().get("WV_NMT"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layout) {
        return new NMTLayoutController(context, layout);
    }

    private class NMTLayoutController extends NumberFieldLayoutController {
        NMTLayoutController(ControllerContext factory, NumberFieldLayoutHelper helper) {
            super(factory, helper);
        }

        protected Enumeration getRequiredParameters() {
            // STIMULUS_MODE is the only parameter this controller declares, and updateComponent
            // reads nothing else.
            return new UnaryEnumeration(STIMULUS_MODE);
        }

        /**
         * ST_STIM gets the "nmt-st" layout. Every other value, including unexpected ones,
         * falls back to "nmt".
         */
        public void updateComponent() {
            int stimulusMode = STIMULUS_MODE.getStimulusMode(context.getSubject());
            if (stimulusMode == NMTStimulusModeParameter.ST_STIM)
                layoutHelper.applyLayout("nmt-st");
            else
                layoutHelper.applyLayout("nmt");
        }
    }

}
