/*
 * Builds the flow number field. For each component id it registers a text controller, and the
 * formatter it picks depends on whether minute-volume display is on for the subject. It also sets
 * a fixed header text and installs a layout controller. createControllers runs once per component
 * spec and always ends by calling the superclass, so the flow text controllers are added on top of
 * whatever the base spec registers. The FLOW_DISPLAY_MV flag is the shared switch: it picks the
 * unit, label and value formatters here, and it is the one parameter the layout controller
 * declares.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.NumberFieldTextController;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableTextComponent;
import com.obsavio.monitoring.format.FlowMVFormatter;
import com.obsavio.monitoring.format.FlowSensorTypeFormatter;
import com.obsavio.monitoring.format.FlowTVFormatter;
import com.obsavio.monitoring.format.StaticFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class NumFlow extends NumberFieldSpec implements AirwayParameters {

    //controllers
    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component) {
        String id = spec.getId();
        Subject subject = context.getSubject();
        // The flag is read once per component here, so the choice between minute-volume and
        // tidal-volume formatters is fixed when each controller is created.
        boolean mvDisplay = FLOW_DISPLAY_MV.getBoolean(context.getSubject());
        // Only unit, label, exp and insp need a non-null subject. An id that matches none of the
        // five cases gets no text controller from this method but still reaches the superclass
        // call.
        if ((subject != null) && ("unit".equals(id))) {
            // In minute-volume mode the unit comes from the FLOW_MV_UNIT parameter through a
            // UnitFormatter; otherwise it is the fixed WV_ML text.
            if (mvDisplay) {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new UnitFormatter(FLOW_MV_UNIT, context.getTexts())),
                                                                         component);
            } else {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new StaticFormatter(context.getTexts().get("WV_ML"))),
                                                                         component);
            }
        } else if ("mode".equals(id)) {
            context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                     new FlowSensorTypeFormatter(context.getTexts())),
                                                                     component);
        }
        else if ((subject != null) && ("label".equals(id))) {
            if (mvDisplay) {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new StaticFormatter(context.getTexts().get("WV_MINUTEVOLUME"))),
                                                                         component);
            } else {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new StaticFormatter(context.getTexts().get("WV_TIDALVOLUME"))),
                                                                         component);
            }
        }
        else if ((subject != null) && ("exp".equals(id))) {
            if (mvDisplay) {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new FlowMVFormatter(MV_EXP, true, context.getTexts())),
                                                                         component);
            } else {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new FlowTVFormatter(TV_EXP, true, context.getTexts())),
                                                                         component);
            }
        }
        else if ((subject != null) && ("insp".equals(id))) {
            if (mvDisplay) {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new FlowMVFormatter(MV_INSP, true, context.getTexts())),
                                                                         component);
            } else {
                context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component,
                                                                         new FlowTVFormatter(TV_INSP, true, context.getTexts())),
                                                                         component);
            }
        }
        // Runs for every id, including those matched above, so base-class controllers are
        // registered after the flow ones.
        super.createControllers(context, spec, component);
    }

    /**
     * Sets a fixed header text and returns null, so no header controller is created for this
     * field.
     */
    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(context.getTexts().get("WV_AOUT_FLOW"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
        return new FlowLayoutController(context, layoutHelper);
    }

    //layout
    private class FlowLayoutController extends NumberFieldLayoutController {
        private FlowLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
            super(context, layoutHelper);
        }

        /**
         * The layout name is always "flow"; each update applies it again with the true flag.
         */
        public void updateComponent() {
            layoutHelper.applyLayout("flow", true);
        }

        /**
         * FLOW_DISPLAY_MV is the only required parameter, the same flag createControllers reads to
         * choose formatters.
         */
        protected Enumeration getRequiredParameters() {
            return new UnaryEnumeration(FLOW_DISPLAY_MV);
        }
    }
}
