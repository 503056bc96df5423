/*
 * Extends the airway pressure field with an expiratory volume display that shows minute volume or
 * tidal volume according to FLOW_DISPLAY_MV. Component routing runs in two stages: this class maps
 * the "exp", "exp-label" and "exp-unit" ids, then hands every component to NumPaw, which maps the
 * pressure ids and calls the base class. The header text is rebuilt from FLOW_DISPLAY_MV. The
 * "paw-mv" layout is recalculated only when the old-gas-module, anesthesia or flow-display flag
 * differs from its cached value.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class NumPawMV extends NumPaw implements NumberFieldConstants, AirwayParameters, DatexMonitorInfoParameters {

    protected void createControllers(ControllerContext context, ComponentSpec component, ControllableComponent control) {
        String id = component.getId();
        Subject data = context.getSubject();
        // The flag is read once when the component's controllers are created, so the mv/tv choice
        // made below stays with that component.
        boolean mv = FLOW_DISPLAY_MV.getBoolean(data);

        // Each exp id maps to an "mv-" or "tv-" prefixed controller set with the same name. For
        // example, "exp-label" with mv true becomes "mv-exp-label".
        if ("exp-unit".equals(id)) {
            if (mv)
                context.getControllerFactory().createControllers(context, "mv-exp-unit", control);
            else
                context.getControllerFactory().createControllers(context, "tv-exp-unit", control);
        }
        else  if ("exp-label".equals(id)) {
            if (mv)
                context.getControllerFactory().createControllers(context, "mv-exp-label", control);
            else
                context.getControllerFactory().createControllers(context, "tv-exp-label", control);
        }
        else if ("exp".equals(id)) {
            if (mv)
                context.getControllerFactory().createControllers(context, "mv-exp", control);
            else
                context.getControllerFactory().createControllers(context, "tv-exp", control);
        }
        // Delegates to NumPaw, which routes the pressure ids and in turn calls NumberFieldSpec, so
        // each component passes through both mappings.
        super.createControllers(context, component, control);
    }


    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper header) {
        return new PawMVHeaderController(context, header);
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layout) {
        return new PawMVLayoutController(context, layout);
    }

    private class PawMVHeaderController extends NumberFieldHeaderController {
        protected boolean oldGasModule;
        protected boolean anesthesia;

        private PawMVHeaderController(ControllerContext factory, NumberFieldHeaderHelper helper) {
            super(factory, helper);
        }

        public void updateComponent() {
            // Example: with FLOW_DISPLAY_MV true, the header becomes the "WV_AWP" text, a space,
            // then the "WV_MINUTEVOLUME" text. When the flag is false, "WV_TIDALVOLUME" is used
            // instead.
            StringBuffer text = new StringBuffer().append(context.getTexts().get("WV_AWP"))
                    .append(" ")
                    .append(context.getTexts().get(FLOW_DISPLAY_MV.getBoolean(context.getSubject()) ? "WV_MINUTEVOLUME" : "WV_TIDALVOLUME"));
            header.setText(text.toString());
        }

        protected Enumeration getRequiredParameters() {
            // FLOW_DISPLAY_MV is the only parameter declared here, matching the single flag read
            // by updateComponent.
            return new UnaryEnumeration(FLOW_DISPLAY_MV);
        }
    }

    private class PawMVLayoutController extends NumberFieldLayoutController {
        private boolean oldGasModule;
        private boolean anesthesia;
        /**
         * mv starts false like the other cached flags, so the first update recalculates only if
         * one of the three flags is already true.
         */
        private boolean mv = false;

        private PawMVLayoutController(ControllerContext factory, NumberFieldLayoutHelper helper) {
            super(factory, helper);
        }

        public void updateComponent() {
            boolean recalculate = false;
            Subject subject = context.getSubject();
            // Any difference from the caches refreshes all three at once and passes recalculate
            // true for "paw-mv". If all three flags are unchanged, false is passed.
            if (DatexMonitorInfoParameters.OLD_GAS_MODULE.getBoolean(subject) != oldGasModule
                    || MonitorInfoParameters.ANESTHESIA_MONITOR.getBoolean(subject) != anesthesia
                    || AirwayParameters.FLOW_DISPLAY_MV.getBoolean(subject) != mv) {
            anesthesia = MonitorInfoParameters.ANESTHESIA_MONITOR.getBoolean(subject);
            oldGasModule = DatexMonitorInfoParameters.OLD_GAS_MODULE.getBoolean(subject);
            mv = AirwayParameters.FLOW_DISPLAY_MV.getBoolean(subject);
            recalculate = true;
        }
            layoutHelper.applyLayout("paw-mv", recalculate);
        }

        protected Enumeration getRequiredParameters() {
            return new ArrayEnumeration(new Object[]{OLD_GAS_MODULE,
                                                     ANESTHESIA_MONITOR,
                                                     FLOW_DISPLAY_MV});
        }
    }

}
