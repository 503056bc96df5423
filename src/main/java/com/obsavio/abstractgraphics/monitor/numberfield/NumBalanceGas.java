/*
 * Sets up the number field that uses the fixed "balance" layout, with an AAColorController on the
 * root container. createHeaderController is not overridden here, so the header follows
 * NumberFieldSpec. The only extra per-component controller hides the "gas-message-hide" component
 * while the gas message formatter reports a message.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.AAColorController;
import com.obsavio.abstractgraphics.monitor.AbstractParameterBasedController;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.monitoring.format.GasMessageFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.GasParameters;

import java.util.Enumeration;

public class NumBalanceGas extends NumberFieldSpec implements NumberFieldConstants, GasParameters
{

    /**
     * Applies the layout once and returns null instead of a layout controller.
     */
    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
    {
        helper.applyLayout("balance");
        return null;
    }

    protected Object createRootComponentController(ControllerContext context, ControllableContainer container)
    {
        return new AAColorController(context, container);
    }

    /**
     * The registration for "gas-message-hide" happens before the base step, and
     * super.createControllers runs for every id.
     */
    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component)
    {
        if ("gas-message-hide".equals(spec.getId()))
        {
            context.registerController(new BalanceMessageController(context, component), component);
        }
        super.createControllers(context, spec, component);
    }

    /**
     * Uses the same rule as the AA field: the formatter enables calibrating, SAMGAS and warming-up
     * messages, and the component hides while any of them is present.
     */
    private class BalanceMessageController extends AbstractParameterBasedController
    {
        
        GasMessageFormatter formatter = new GasMessageFormatter.Builder(context.getTexts()).showCalibrating().showSAMGASMessage().showWarmingUpMessage().build();
        
        private BalanceMessageController(ControllerContext context, ControllableComponent component)
        {
            super(context, component);
        }

        /**
         * Visible only while isMessage is false. The component must be a LayoutableComponent for
         * the cast to succeed.
         */
        public void updateComponent()
        {
            ((LayoutableComponent)component).setVisible(!formatter.isMessage(context.getSubject()));
        }

        /**
         * Depends on exactly the parameters the formatter reads for isMessage.
         */
        protected Enumeration getRequiredParameters()
        {
            return formatter.getRequiredParameters();
        }
    }
}
