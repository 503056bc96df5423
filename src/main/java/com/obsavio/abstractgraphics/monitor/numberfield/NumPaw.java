/*
 * Builds the airway pressure number field by mapping each generic component id ("mode", "value1"
 * to "value3" and their labels) to a named controller set from the factory. PEEP and plateau/mean
 * variants are chosen from the old-gas-module, anesthesia, Unity and valid-EPEEP flags of the
 * subject. That choice is made once per component, when its controllers are created. A separate
 * layout controller caches three of those flags and asks the layout helper to recalculate "paw"
 * only when one of them has changed since its last update.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class NumPaw extends NumberFieldSpec implements NumberFieldConstants, AirwayParameters,
                                                       DatexMonitorInfoParameters, MonitorInfoParameters {

    protected void createControllers(ControllerContext context, ComponentSpec component, ControllableComponent control) {
        String id = component.getId();
        Subject data = context.getSubject();

        // Both flags are read each time a component's controllers are created, so later changes do
        // not re-route a component that already has its controllers.
        boolean oG = OLD_GAS_MODULE.getBoolean(data);
        boolean an = ANESTHESIA_MONITOR.getBoolean(data);

        if ("mode".equals(id)) {
            context.getControllerFactory().createControllers(context, "flow-sensor-type", control);
        }
        else  if ("value1".equals(id)) {
            context.getControllerFactory().createControllers(context, "ppeak", control);
        }
        else if ("label1".equals(id)) {
            context.getControllerFactory().createControllers(context, "ppeak-label", control);
        }
        else if ("value3".equals(id)) {
            // Old gas module takes precedence, then anesthesia, then Unity. Example: with oG
            // false, an false, UNITY_MONITOR true and VALID_EPEEP false the value gets "peep". A
            // monitor that is neither anesthesia nor Unity gets "peepe".
            if(oG)
                context.getControllerFactory().createControllers(context, "peep", control);
            else {
                if(an)
                    context.getControllerFactory().createControllers(context, "peeptot", control);
                else {
                    if(UNITY_MONITOR.getBoolean(data))
                        context.getControllerFactory().createControllers(context, isValidEPeepData(data) ? "peepe" : "peep", control);
                    else
                        context.getControllerFactory().createControllers(context, "peepe", control);
                }
            }
        }
        else if ("label3".equals(id)) {
            // Follows the same precedence as "value3" so each label names the value shown beside
            // it; the two branches have to be changed together.
            if(oG)
                context.getControllerFactory().createControllers(context, "peep-label", control);
            else {
                if(an)
                    context.getControllerFactory().createControllers(context, "peeptot-label", control);
                else {
                    if(UNITY_MONITOR.getBoolean(data))
                        context.getControllerFactory().createControllers(context, isValidEPeepData(data) ? "peepe-label" : "peep-label", control);
                    else
                        context.getControllerFactory().createControllers(context, "peepe-label", control);
                }
            }
        }
        else if ("value2".equals(id)) {
            // Plateau pressure is used when either anesthesia or old gas module is set, mean
            // pressure otherwise; "label2" below repeats the same condition.
            context.getControllerFactory().createControllers(context, (an || oG) ? "pplat" : "pmean", control);
        }
        else if ("label2".equals(id)) {
            context.getControllerFactory().createControllers(context, (an || oG) ? "pplat-label" :  "pmean-label", control);
        }
        // Runs for every id, including ones matched by none of the branches above, after any
        // factory controllers those branches created.
        super.createControllers(context, component, control);
    }


    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper header) {
        header.setText(context.getTexts().get("WV_AWP"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layout) {
        return new PawLayoutController(context, layout);
    }

    private boolean isValidEPeepData(Subject data) {
        return VALID_EPEEP.getBoolean(data);
    }

    private class PawLayoutController extends NumberFieldLayoutController {
        private boolean oldGasModule;
        private boolean anesthesia;
        private boolean validEPeepData;

        private PawLayoutController(ControllerContext factory, NumberFieldLayoutHelper helper) {
            super(factory, helper);
        }

        public void updateComponent() {
            boolean recalculate = false;
            Subject subject = context.getSubject();
            // The cached flags start false, so the first update recalculates only if some flag is
            // already set. Example: anesthesia true differs from the cache, so all three caches
            // are refreshed and applyLayout("paw", true) runs. A repeat update with the same flags
            // passes false.
            if (DatexMonitorInfoParameters.OLD_GAS_MODULE.getBoolean(subject) != oldGasModule
                    || MonitorInfoParameters.ANESTHESIA_MONITOR.getBoolean(subject) != anesthesia
                    || isValidEPeepData(subject) != validEPeepData) {
            anesthesia = MonitorInfoParameters.ANESTHESIA_MONITOR.getBoolean(subject);
            oldGasModule = DatexMonitorInfoParameters.OLD_GAS_MODULE.getBoolean(subject);
            validEPeepData = isValidEPeepData(subject);
            recalculate = true;
        }
            layoutHelper.applyLayout("paw", recalculate);
        }

        protected Enumeration getRequiredParameters() {
            return new ArrayEnumeration(new Object[]{OLD_GAS_MODULE,
                                                     ANESTHESIA_MONITOR,
                                                     VALID_EPEEP,
                                                     UNITY_MONITOR});
        }
    }

}
