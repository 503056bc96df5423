/*
 * Builds a heart-rate number field whose layout follows the ECG asystole and PVC flags and whose
 * root color follows an HR source parameter. The three layout-name methods are the extension
 * point: subclasses override them and may pass a different HR source to the constructor, while the
 * layout and color controllers stay as they are. The color controller reads the hrSourceParam
 * field set at construction, so the source chosen then drives the color key for the life of the
 * field.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.DynamicColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.HRSourceParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.Configuration;

import java.util.Enumeration;

public class NumHR extends NumberFieldSpec implements PressureParameters {

    /**
     * Final and set only by the constructors; the color controller uses it both as a required
     * parameter and to compute the color key.
     */
    private final HRSourceParameter hrSourceParam;

    /**
     * The no-argument constructor uses the general HR_SOURCE parameter.
     */
    public NumHR() {
        this(ECGParameters.HR_SOURCE);
    }

    public NumHR(HRSourceParameter hrSourceParam) {
        this.hrSourceParam = hrSourceParam;
    }

    protected String getNormalLayout() {
        return "hr";
    }

    protected String getAsyLayout() {
        return "hr-asy";
    }

    protected String getPvcLayout() {
        return "hr+pvc";
    }

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(context.getTexts().get("WV_HR"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
        return new HRLayoutController(context, layoutHelper);
    }

    /**
     * The root container gets the HR color controller, built with the context's configuration.
     */
    protected Object createRootComponentController(ControllerContext context,
                                                   ControllableContainer rootComponent) {
        return new HRColorController(context, context.getConfiguration(), rootComponent);
    }

    private class HRLayoutController extends NumberFieldLayoutController {
        private HRLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
            super(context, layoutHelper);
        }

        /**
         * Asystole takes priority over PVC: with both flags true, getAsyLayout() is still chosen.
         * PVC matters only when asystole is false, and with both false the normal layout is used.
         * In this class that gives hr-asy, hr+pvc or hr.
         */
        public void updateComponent() {
            boolean asystole = ECGParameters.ASYSTOLE.getBoolean(context.getSubject());
            boolean pvcShown = ECGParameters.PVC_SHOWN.getBoolean(context.getSubject());
            String layoutName;
            if (asystole) {
                layoutName = getAsyLayout();
            } else {
                if (pvcShown) {
                    layoutName = getPvcLayout();
                } else {
                    layoutName = getNormalLayout();
                }
            }
            layoutHelper.applyLayout(layoutName);
        }

        /**
         * Lists exactly the two flags updateComponent reads.
         */
        protected Enumeration getRequiredParameters() {
            return new ArrayEnumeration(new Object[] { ECGParameters.ASYSTOLE, ECGParameters.PVC_SHOWN });
        }
    }

    private class HRColorController extends DynamicColorController {
        private HRColorController(ControllerContext context, Configuration configuration, ControllableComponent container) {
            super(context, configuration, container);
        }

        /**
         * Lists the HR source and the labels of INVP channels 1 to 8; index 0 of INVP_LABEL is not
         * included.
         */
        protected Enumeration getRequiredParameters() {
            return new ArrayEnumeration(new Object[] { hrSourceParam,
                                                       PressureParameters.INVP_LABEL[1],
                                                       PressureParameters.INVP_LABEL[2],
                                                       PressureParameters.INVP_LABEL[3],
                                                       PressureParameters.INVP_LABEL[4],
                                                       PressureParameters.INVP_LABEL[5],
                                                       PressureParameters.INVP_LABEL[6],
                                                       PressureParameters.INVP_LABEL[7],
                                                       PressureParameters.INVP_LABEL[8] });
        }

        /**
         * The key comes from the current subject and the source parameter this field was built
         * with.
         */
        protected String getColorKey() {
            return MonitorColorConfiguration.getHrSourceColorKey(context.getSubject(), hrSourceParam);
        }
    }

}
