/*
 * Supplies the NIBP number field: a fixed localized header, a layout that switches between
 * "nibp-stasis" and "nibp" following NIBP_STASIS, and a color controller on the "nibp-sys-dia" and
 * "nibp-mean" components that turns them gray once a real reading is older than an age limit. The
 * limit depends on whether the monitor reports itself as an anesthesia monitor. Both inner
 * controllers read the same subject from the ControllerContext.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.DynamicColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.format.MeasurementAgeFormatter;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.Configuration;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class NumNIBP extends NumberFieldSpec implements PressureParameters {

    /**
     * Sets the header text once and returns no controller, so the header is not tied to any
     * parameter.
     */
    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper header) {
        header.setText(context.getTexts().get("WV_NIBP"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layout) {
        return new NIBPLayoutController(context, layout);
    }

    protected void createControllers(ControllerContext context, ComponentSpec component, ControllableComponent control) {
        String id = component.getId();
        // Only these two ids get the color controller, and every component, matched or not, still
        // goes through the base class controllers afterwards.
        if ("nibp-sys-dia".equals(id) || "nibp-mean".equals(id)) {
            context.registerController(new NIBPColorController(context, context.getConfiguration(), control), control);
        }
        super.createControllers(context, component, control);
    }

    private class NIBPColorController extends DynamicColorController {

        private static final int NIBP_GRAY_AGE_ANE = 30;

        private static final int NIBP_GRAY_AGE_ICU = 60;

        private NIBPColorController(ControllerContext context, Configuration configuration, ControllableComponent component) {
            super(context, configuration, component);
        }

        protected Enumeration getRequiredParameters() {
            return new ArrayEnumeration(new Object[]{MonitorInfoParameters.ANESTHESIA_MONITOR,
                                                     NIBP_TIME, NIBP_SYS});
        }

        /**
         * Returns true because the age of NIBP_TIME grows as time passes even when no parameter
         * changes, so the color can change without new data.
         */
        protected boolean isTimeDependent() {
            return true;
        }

        protected String getColorKey() {
            Monitor monitor = (Monitor) context.getSubject();
            boolean isAnesthesia = MonitorInfoParameters.ANESTHESIA_MONITOR.getBoolean(monitor);
            // A systolic value at or below -32000 makes isDataAvail false, which keeps the color
            // at "NIBP_COLOR" however old the timestamp is.
            boolean isDataAvail = NIBP_SYS.getShort(monitor) > -32000;
            int ageLimit = isAnesthesia ? NIBP_GRAY_AGE_ANE : NIBP_GRAY_AGE_ICU;
            // Example: on an anesthesia monitor, a valid reading with age 45 gives "GRAY" because
            // 45 > 30. On an ICU monitor the same age stays "NIBP_COLOR" because 45 is not above
            // 60. An age exactly at the limit is not gray.
            return (MeasurementAgeFormatter.getAge(monitor, NIBP_TIME) > ageLimit && isDataAvail) ? "GRAY" : "NIBP_COLOR";
        }
    }

    private class NIBPLayoutController extends NumberFieldLayoutController {

        NIBPLayoutController(ControllerContext factory, NumberFieldLayoutHelper helper) {
            super(factory, helper);
        }

        protected Enumeration getRequiredParameters() {
            return new UnaryEnumeration(NIBP_STASIS);
        }

        public void updateComponent() {
            boolean stasis = NIBP_STASIS.getBoolean(context.getSubject());
            layoutHelper.applyLayout(stasis ? "nibp-stasis" : "nibp");
        }
    }
}
