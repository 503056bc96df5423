/*
 * Builds an invasive pressure number field for one of eight channels, chosen by the number field
 * type passed to the constructor. The channel number is stored once and passed into everything
 * built later. Component ids get it as a suffix before the controller factory is asked for
 * controllers, and the header, layout and root color controllers each receive it. Header text and
 * layout both follow the INVP label assigned to that channel, which is the parameter those two
 * controllers declare.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.INVPColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class NumINVP extends NumberFieldSpec implements PressureParameters {

    /**
     * Channel number from 1 to 8, used directly as an index into INVP_LABEL.
     */
    private final int pressure;

    public NumINVP(int type) {
        // Maps the number field type to the INVP channel (1-8)
        switch (type) {
            case 6:
                pressure = 1;
                break;
            case 7:
                pressure = 2;
                break;
            case 8:
                pressure = 3;
                break;
            case 9:
                pressure = 4;
                break;
            case 46:
                pressure = 5;
                break;
            case 47:
                pressure = 6;
                break;
            case 108:
                pressure = 7;
                break;
            case 109:
                pressure = 8;
                break;
            // Any other type fails at construction, so an instance always holds a channel from 1
            // to 8. For example, type 46 gives channel 5 and type 10 throws.
            default:
                throw new IllegalArgumentException("Unknown INVP numberfield type: " + type);
        }
    }


    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component) {
        // The factory receives the id with the channel appended, so an id value on channel 3
        // becomes value-3 and each channel gets a distinct id. The superclass then handles the
        // plain id.
        context.getControllerFactory().createControllers(context, spec.getId() + "-" + pressure, component);
        super.createControllers(context, spec, component);
    }

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper headerHelper) {
        return new INVPHeaderController(context, pressure, headerHelper);
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
        return new INVPLayoutController(context, pressure, layoutHelper);
    }

    protected Object createRootComponentController(ControllerContext context,
                                                   ControllableContainer rootComponent) {
        return new INVPColorController(context, context.getConfiguration(), rootComponent, pressure);
    }

    /**
     * A static nested class, so it sees only the channel passed in, not the enclosing spec.
     */
    private static class INVPLayoutController extends NumberFieldLayoutController {
        private final int invpIndex;

        private INVPLayoutController(ControllerContext context, int invpIndex, NumberFieldLayoutHelper layoutHelper) {
            super(context, layoutHelper);
            this.invpIndex = invpIndex;
        }

        public void updateComponent() {
            Subject subject = context.getSubject();
            // The layout follows the display format of the label currently on the channel, so
            // relabelling a channel can switch between the systolic/diastolic, mean and CPP
            // layouts.
            String layoutName = getLayoutName(INVP_LABEL[invpIndex].getLabel(subject));
            if (layoutName != null) {
                layoutHelper.applyLayout(layoutName);
            }
        }

        /**
         * Format 1 maps to invp-sys-dia, 2 to invp-mean and 3 to invp-cpp; any other format throws
         * instead of returning a name.
         */
        private String getLayoutName(int label) {
            int format = INVPFormatter.getINVPFormat(label);
            switch (format) {
                case 1:
                    return "invp-sys-dia";
                case 2:
                    return "invp-mean";
                case 3:
                    return "invp-cpp";
                default:
                    throw new IllegalArgumentException("Unknown INVP format: " + format);
            }
        }

        protected Enumeration getRequiredParameters() {
            return new UnaryEnumeration(INVP_LABEL[invpIndex]);
        }
    }

    private static class INVPHeaderController extends NumberFieldHeaderController {
        private int pressure;
        private final INVPLabelFormatter labelFormatter;

        private INVPHeaderController(ControllerContext context, int pressure, NumberFieldHeaderHelper headerHelper) {
            super(context, headerHelper);
            this.pressure = pressure;
            // The formatter is built once with the channel number, and updateComponent formats it
            // again against the current subject on each update.
            labelFormatter = new INVPLabelFormatter(pressure, context.getTexts());
        }

        public void updateComponent() {
            Subject subject = context.getSubject();
            // header is not declared here, so it comes from the base header controller; its text
            // is replaced with the formatted channel label on each update.
            header.setText(labelFormatter.format(subject));
        }

        protected Enumeration getRequiredParameters() {
            return new UnaryEnumeration(INVP_LABEL[pressure]);
        }
    }

}
