/*
 * Supplies the respiration rate number field with a fixed header and the fixed "resp" layout. A
 * color controller on the root container picks the color from the RR source. A unit controller on
 * the "resp-unit" component blanks the unit text during apnea. Both controllers read the subject
 * from the shared ControllerContext.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.AbstractParameterBasedController;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.DynamicColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.util.Configuration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class NumResp extends NumberFieldSpec implements RRParameters {

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper header) {
        header.setText(context.getTexts().get("WV_RESP"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layout) {
        layout.applyLayout("resp");
        return null;
    }

    /**
     * The color controller is registered for the root container rather than for a component id.
     */
    protected Object createRootComponentController(ControllerContext context, ControllableContainer root) {
        return new RespColorController(context, context.getConfiguration(), root);
    }

    protected void createControllers(ControllerContext context, ComponentSpec component, ControllableComponent control) {
        // Only "resp-unit" gets the unit controller, and base class controllers follow for every
        // component.
        if ("resp-unit".equals(component.getId())) {
            context.registerController(new RespUnitController(context, control), control);
        }
        super.createControllers(context, component, control);
    }

    private class RespUnitController extends AbstractParameterBasedController {

        private final String text;

        private RespUnitController(ControllerContext context, ControllableComponent component) {
            super(context, component);
            // The unit text is looked up once at construction and reused on every update.
            text = context.getTexts().get("WV_MIN_1");
        }

        public void updateComponent() {
            // While APNEA is on, the unit text is set to the empty string; otherwise the stored
            // "WV_MIN_1" text is put back.
            boolean apnea = APNEA.isOn(context.getSubject());
            ((ControllableTextComponent)component).setText(apnea ? "" : text);
        }

        protected Enumeration getRequiredParameters() {
            return new UnaryEnumeration(APNEA);
        }
    }

    private class RespColorController extends DynamicColorController {


        private RespColorController(ControllerContext factory, Configuration configuration,
                                    ControllableComponent component) {
            super(factory, configuration, component);
        }

        protected String getColorKey() {
            Subject subject = context.getSubject();
            // A null subject is treated as source 0 and so gets "RESP_COLOR". Only source 1
            // selects "CO2_COLOR"; any other value also gives "RESP_COLOR".
            byte rrSource = subject != null ? RR_SOURCE.getRRSource(subject) : 0;
            switch(rrSource) {
                case 1:
                    return "CO2_COLOR";

                default:
                    return "RESP_COLOR";
            }
        }

        protected Enumeration getRequiredParameters() {
            return new UnaryEnumeration(RR_SOURCE);
        }

    }
}
