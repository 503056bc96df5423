/*
 * Sets up the CO2 number field for field types 31 and 58. Any other type fails with
 * IllegalArgumentException when the header or layout is created, not when the object is
 * constructed. Type 58 gets the fixed "co2-fio2" layout. Type 31 gets a layout controller that
 * switches between "co2" and "co2-fio2" following CO2_DISPLAY_FIO2. Per component id, the
 * "rr-unit" component is hidden during CO2_APNEA or CO2_OFF. The co2-et-value and co2-fi-value
 * components get a color controller for CO2_ET and CO2_FI respectively. "gas-message-hide" is
 * hidden while a gas message is present.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.AbstractParameterBasedController;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.DynamicColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.monitoring.format.GasMessageFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.Configuration;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class NumCO2 extends NumberFieldSpec implements NumberFieldConstants, GasParameters, RRParameters
{
    
    /**
     * The comparison in getColorKey is strictly greater-than: a value of 1500 keeps "CO2_COLOR",
     * while 1501 gives "GRAY".
     */
    private static final int CO2_HIGH_GRAY_THRESHOLD = 1500;
    /**
     * Checked only in createHeaderController and createLayoutController, so an unsupported value
     * such as 7 still constructs and fails later.
     */
    private int type;

    public NumCO2(int type)
    {
        this.type = type;
    }

    /**
     * Both supported types share the WV_CO2 header text. Null is returned because the text is set
     * directly on the helper.
     */
    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper helper)
    {
        switch (type)
        {
            case 31:
            case 58:
                helper.setText(context.getTexts().get("WV_CO2"));
                break;

            default:
                throw new IllegalArgumentException("Illegal CO2 digit field type " + type);
        }
        return null;
    }

    /**
     * Type 31 returns a live layout controller. Type 58 applies "co2-fio2" once and returns null.
     * Unsupported types throw before reaching the return.
     */
    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
    {
        switch (type)
        {
            case 31:
                return new CO2LayoutController(context, helper);

            case 58:
                helper.applyLayout("co2-fio2");
                break;

            default:
                throw new IllegalArgumentException("Illegal CO2 digit field type " + type);
        }
        return null;
    }

    /**
     * At most one branch matches a given id, and super.createControllers still runs afterwards in
     * every case. The two value branches differ only in the parameter handed to
     * CO2ColorController.
     */
    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component)
    {
        String id = spec.getId();
        if ("rr-unit".equals(id))
        {
            context.registerController(new CO2RRUnitController(context, component), component);
        }
        else if ("co2-et-value".equals(id))
        {
            context.registerController(new CO2ColorController(context, context.getConfiguration(), component, GasParameters.CO2_ET), component);
        }
        else if ("co2-fi-value".equals(id))
        {
            context.registerController(new CO2ColorController(context, context.getConfiguration(), component, GasParameters.CO2_FI), component);
        }
        else if ("gas-message-hide".equals(id))
        {
            context.registerController(new CO2MessageController(context, component), component);
        }
        super.createControllers(context, spec, component);
    }

    /**
     * The RR unit is visible only when both CO2_APNEA and CO2_OFF are false. For example, apnea
     * false with CO2_OFF true hides it.
     */
    private class CO2RRUnitController extends AbstractParameterBasedController
    {
        private CO2RRUnitController(ControllerContext context, ControllableComponent component)
        {
            super(context, component);
        }

        public void updateComponent()
        {
            ((LayoutableComponent)component).setVisible(!RRParameters.CO2_APNEA.getBoolean(context.getSubject()) && !
                                                        GasParameters.CO2_OFF.getBoolean(context.getSubject()));
        }

        protected Enumeration getRequiredParameters()
        {
            // Lists both parameters that updateComponent reads, so a change in either one affects
            // visibility.
            return new ArrayEnumeration(new Object[]{RRParameters.CO2_APNEA, GasParameters.CO2_OFF});
        }
    }

    /**
     * The parameter fixed at registration is both the only dependency and the value compared
     * against the gray threshold.
     */
    private class CO2ColorController extends DynamicColorController
    {

        private final MonitoringParameter parameter;

        private CO2ColorController(ControllerContext context, Configuration configuration, ControllableComponent component, MonitoringParameter parameter)
        {
            super(context, configuration, component);
            this.parameter = parameter;
        }

        protected Enumeration getRequiredParameters()
        {
            return new UnaryEnumeration(parameter);
        }

        // Values above the threshold are shown in gray
        protected String getColorKey()
        {
            // The short returned by getShort widens to int for the comparison. For example, 1200
            // gives "CO2_COLOR", and 1600 gives "GRAY".
            if (parameter.getShort(context.getSubject()) > CO2_HIGH_GRAY_THRESHOLD)
                return "GRAY";
            return "CO2_COLOR";
        }

    }

    private class CO2MessageController extends AbstractParameterBasedController
    {
        /**
         * Unlike the AA and balance fields, this formatter enables the apnea-deactivated message
         * instead of the SAMGAS message.
         */
        GasMessageFormatter formatter = new GasMessageFormatter.Builder(context.getTexts()).showCalibrating().showApneaDeactivated().showWarmingUpMessage().build();

        private CO2MessageController(ControllerContext context, ControllableComponent component)
        {
            super(context, component);
        }

        /**
         * Visible only while isMessage is false for the subject. The cast requires a
         * LayoutableComponent.
         */
        public void updateComponent()
        {
            ((LayoutableComponent)component).setVisible(!formatter.isMessage(context.getSubject()));
        }

        protected Enumeration getRequiredParameters()
        {
            return formatter.getRequiredParameters();
        }
    }

    private class CO2LayoutController extends NumberFieldLayoutController
    {
        private CO2LayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
        {
            super(context, helper);
        }

        /**
         * Re-evaluated on each update: CO2_DISPLAY_FIO2 true applies "co2-fio2", and false applies
         * "co2". The layout is applied even when it is unchanged.
         */
        public void updateComponent()
        {
            String layoutKey;
            if (GasParameters.CO2_DISPLAY_FIO2.getBoolean(context.getSubject()))
                layoutKey = "co2-fio2";
            else
                layoutKey = "co2";
            layoutHelper.applyLayout(layoutKey);
        }

        /**
         * CO2_DISPLAY_FIO2 is the only parameter the layout choice reads.
         */
        protected Enumeration getRequiredParameters()
        {
            return new UnaryEnumeration(GasParameters.CO2_DISPLAY_FIO2);
        }
    }
}
