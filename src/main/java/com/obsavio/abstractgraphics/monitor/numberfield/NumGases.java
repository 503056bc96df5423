/*
 * Builds the gas number field. A component with id gas-message-hide is hidden while the gas
 * message formatter reports a message, an aa-container gets an AAColorController, and the header
 * and layout are fixed. The message controller checks the subject through a formatter set up for
 * calibrating, SAMGAS and warming-up messages. It also takes its required parameters from that
 * same formatter, so the visibility check and the parameters it depends on come from one object.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.AAColorController;
import com.obsavio.abstractgraphics.monitor.AbstractParameterBasedController;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.monitoring.format.GasMessageFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.GasParameters;

import java.util.Enumeration;

public class NumGases extends NumberFieldSpec implements NumberFieldConstants, GasParameters {

    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component) {
        String id = spec.getId();
        // Ids other than these two get only what the superclass registers, and that call runs for
        // every id afterwards.
        if ("gas-message-hide".equals(id)) {
            context.registerController(new GasesMessageController(context, component), component);
        } else if ("aa-container".equals(id)) {
            context.registerController(new AAColorController(context, component), component);
        }
        super.createControllers(context, spec, component);
    }

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(context.getTexts().get("WV_GAS"));
        return null;
    }

    /**
     * Applies the "gases" layout once at creation and returns null, so no layout controller
     * follows parameter changes for this field.
     */
    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
        layoutHelper.applyLayout("gases");
        return null;
    }

    private class GasesMessageController extends AbstractParameterBasedController {
        /**
         * Field initializers run after super(context, component) returns, so context is already
         * set when the texts are read here.
         */
        GasMessageFormatter formatter = new GasMessageFormatter.Builder(context.getTexts()).showCalibrating().
                                                                                            showSAMGASMessage().
                                                                                            showWarmingUpMessage().
                                                                                            build();

        private GasesMessageController(ControllerContext context, ControllableComponent component) {
            super(context, component);
        }

        /**
         * The component is visible exactly when the formatter reports no message for the current
         * subject; any message hides it.
         */
        public void updateComponent() {
            ((LayoutableComponent) component).setVisible(!formatter.isMessage(context.getSubject()));
        }

        protected Enumeration getRequiredParameters() {
            return formatter.getRequiredParameters();
        }
    }

}
