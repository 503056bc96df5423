/*
 * Builds the MAC number field with MAC header text and the mac layout. A gas-message-hide
 * component is hidden whenever the gas message formatter reports a message, and an aa-container
 * gets an AAColorController. The message controller builds its formatter with calibrating, SAMGAS
 * and warming-up messages enabled and reports that formatter's required parameters, so the
 * visibility check and its inputs come from the same object.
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

public class NumMAC extends NumberFieldSpec implements NumberFieldConstants, GasParameters {

    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component) {
        String id = spec.getId();
        // Only these two ids get extra controllers; every id, matched or not, then goes to the
        // superclass.
        if ("gas-message-hide".equals(id)) {
        context.registerController(new MACGasesMessageController(context, component), component);
        } else if ("aa-container".equals(id)) {
        context.registerController(new AAColorController(context, component), component) ;
        }
        super.createControllers(context, spec, component);
    }

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(context.getTexts().get("WV_MAC"));
        return null;
    }

    /**
     * The mac layout is applied once here and null is returned, so no layout controller follows
     * parameter changes.
     */
    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
        layoutHelper.applyLayout("mac");
        return null;
    }

    private class MACGasesMessageController extends AbstractParameterBasedController {
        GasMessageFormatter formatter = new GasMessageFormatter.Builder(context.getTexts()).showCalibrating().
                                                                                            showSAMGASMessage().
                                                                                            showWarmingUpMessage().
                                                                                            build();

        private MACGasesMessageController(ControllerContext context, ControllableComponent component) {
            super(context, component);
        }

        /**
         * Shows the component only while no gas message applies to the current subject.
         */
        public void updateComponent() {
           ((LayoutableComponent)component).setVisible(!formatter.isMessage(context.getSubject()));
        }

        protected Enumeration getRequiredParameters() {
            return formatter.getRequiredParameters();
        }
    }

}
