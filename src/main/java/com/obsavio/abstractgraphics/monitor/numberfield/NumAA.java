/*
 * Sets up the number field that uses the "aa" layout. Its header is driven by a parameter-based
 * controller that formats with an AATypeFormatter, and its root container is colored by an
 * AAColorController. While the field's components are built, createControllers matches each
 * component id and adds controllers before handing off to the base class. The "gas-message-hide"
 * component is shown only while no gas message is present. Components whose id starts with
 * "aa-message-unit" get a unit color controller.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.AAColorController;
import com.obsavio.abstractgraphics.monitor.AAMessageUnitColorController;
import com.obsavio.abstractgraphics.monitor.AbstractParameterBasedController;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.ParameterBasedNumberFieldHeaderController;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.monitoring.format.AATypeFormatter;
import com.obsavio.monitoring.format.GasMessageFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.GasParameters;

import java.util.Enumeration;

public class NumAA extends NumberFieldSpec implements NumberFieldConstants, GasParameters
{

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper helper)
    {
        return new AAHeaderController(context, helper);
    }

    /**
     * Applies the fixed "aa" layout at creation time and returns null instead of a controller
     * object, so the layout chosen here does not depend on parameter values.
     */
    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
    {
        helper.applyLayout("aa");
        return null;
    }

    /**
     * The only customization is the AATypeFormatter, built from the context's texts, that is
     * handed to the parameter-based base class.
     */
    private static class AAHeaderController extends ParameterBasedNumberFieldHeaderController
    {
        private AAHeaderController(ControllerContext context, NumberFieldHeaderHelper helper)
        {
            super(context, helper, new AATypeFormatter(context.getTexts()));
        }
    }

    protected Object createRootComponentController(ControllerContext context, ControllableContainer container)
    {
        return new AAColorController(context, container);
    }

    /**
     * The exact "gas-message-hide" match is tested before the prefix test. The null check keeps
     * startsWith from being called on a null id, since equals on the literal already tolerates
     * null. super.createControllers runs for every id, after any registration made here.
     */
    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component)
    {
        String id = spec.getId();
        if ("gas-message-hide".equals(id))
        {
            context.registerController(new AAMessageController(context, component), component);
        }
        else if (id != null && id.startsWith("aa-message-unit"))
        {
            context.registerController(new AAMessageUnitColorController(context, component), component);
        }
        super.createControllers(context, spec, component);
    }

    /**
     * The formatter is built with the calibrating, SAMGAS and warming-up message options enabled,
     * and it decides the component's visibility.
     */
    private class AAMessageController extends AbstractParameterBasedController
    {
        GasMessageFormatter formatter = new GasMessageFormatter.Builder(context.getTexts()).showCalibrating().showSAMGASMessage().showWarmingUpMessage().build();

        private AAMessageController(ControllerContext context, ControllableComponent component)
        {
            super(context, component);
        }

        /**
         * The component is visible exactly when isMessage is false for the current subject. The
         * cast requires the "gas-message-hide" component to be a LayoutableComponent, or a
         * ClassCastException follows.
         */
        public void updateComponent()
        {
            ((LayoutableComponent)component).setVisible(!formatter.isMessage(context.getSubject()));
        }

        /**
         * Takes the parameter list from the formatter, so the controller's inputs match what
         * isMessage reads.
         */
        protected Enumeration getRequiredParameters()
        {
            return formatter.getRequiredParameters();
        }
    }

}
