/*
 * Builds a pressure number field addressed by clinical name rather than by channel: ids such as
 * art-label or cvp-value resolve to whichever channel currently carries that label. Label
 * components get their text and color key set once, and value components get a registered text
 * controller with a formatter for the resolved channel. The layout named at construction is
 * applied again through a refresher that depends on every INVP label. The static helpers turn a
 * name into a label number and a label into a channel, with a fixed substitute channel when no
 * channel carries the label.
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
import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.StringUtil;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class NumINVPByLabel extends NumberFieldSpec implements PressureParameters {

    /**
     * layout and header are stored at construction; header is a key looked up in the context
     * texts.
     */
    private String layout;
    private String header;

    public NumINVPByLabel(String layout, String header) {
        this.layout = layout;
        this.header = header;
    }

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(context.getTexts().get(header));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layoutHelper) {
        return new INVPLayoutRefresher(context, layoutHelper, layout);
    }

    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component) {
        String id = spec.getId();
        Subject subject = context.getSubject();
        if (id != null) {
            // The -label suffix is tried first, and -value only when that strip gives null. An id
            // that yields null from both gets nothing here beyond the superclass call.
            String pressureName = StringUtil.removeSuffix(id, "-label");
            if (pressureName != null) {
                int channel = getChannelByName(pressureName, subject);
                // A channel of -1 comes from an unknown name or from a label with no substitute;
                // the component is then left untouched.
                if (channel > 0) {
                    int pressureLabel = INVP_LABEL[channel].getLabel(subject);
                    // The label text and color key are set directly here, once, not through a
                    // registered controller.
                    String text = new INVPLabelFormatter(1, context.getTexts()).format(pressureLabel);
                    ((ControllableTextComponent) component).setText(text);
                    component.setProperty("color-key", MonitorColorConfiguration.getInvpColorKey(pressureLabel));
                }
            } else {
                String basePressureName = StringUtil.removeSuffix(id, "-value");
                if (basePressureName != null) {
                    int channel = getChannelByName(basePressureName, subject);
                    if (channel > 0) {
                        int pressureLabel = INVP_LABEL[channel].getLabel(subject);
                        // The formatter's format is fixed by the label the channel holds when the
                        // controller is created.
                        int format = INVPFormatter.getINVPFormat(pressureLabel);
                        INVPFormatter formatter = new INVPFormatter(channel, format, context.getTexts());
                        context.registerController(new NumberFieldTextController(context, (ControllableTextComponent) component, formatter), component);
                        component.setProperty("color-key", MonitorColorConfiguration.getInvpColorKey(INVP_LABEL[channel].getLabel(subject)));
                    }
                }
            }
        }
        super.createControllers(context, spec, component);
    }

    /**
     * Maps names to label numbers: art gives 1, cvp 2 and pa 3. Any other name, including null,
     * gives -1.
     */
    public static int getLabelByName(String pressureName) {
        if ("art".equals(pressureName)) {
            return 1;
        } else if ("cvp".equals(pressureName)) {
            return 2;
        } else if ("pa".equals(pressureName)) {
            return 3;
        }
        return -1;
    }

    public static int getChannelByName(String pressureName, ParameterValueContainer valueContainer) {
        int label = getLabelByName(pressureName);
        if (label >= 0) {
            return getChannel(label, valueContainer);
        }
        return -1;
    }

    /**
     * Scans channels 1 to 8 in order and returns the first whose label matches, so when two
     * channels share a label the lower one wins. Example: label 3 on channels 5 and 7 gives 5.
     * With no match, the substitute channel is used.
     */
    public static int getChannel(int label, ParameterValueContainer valueContainer) {
        for (int invpIndex = 1; invpIndex <= 8; invpIndex++) {
            if (INVP_LABEL[invpIndex].getLabel(valueContainer) == label) {
                return invpIndex;
            }
        }
        return getSubstituteChannel(label);
    }

    /**
     * Fallback when no channel has the label: 1 maps to channel 1, 2 to channel 2 and 3 to channel
     * 4; anything else gives -1. So pa with no labelled channel resolves to channel 4.
     */
    public static int getSubstituteChannel(int label) {
        switch (label) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            default:
                return -1;
        }
    }

    private static class INVPLayoutRefresher extends NumberFieldLayoutController {
        private final String layout;

        private INVPLayoutRefresher(ControllerContext context, NumberFieldLayoutHelper layoutHelper, String layout) {
            super(context, layoutHelper);
            this.layout = layout;
            // Applies the layout at once so the field has it before any parameter change. The
            // layout field must be assigned first because updateComponent reads it.
            updateComponent();
        }

        public void updateComponent() {
            layoutHelper.applyLayout(layout, true);
        }

        protected Enumeration getRequiredParameters() {
            // Declares the whole INVP_LABEL array, because resolving names to channels depends on
            // the labels of all channels.
            return new ArrayEnumeration(INVP_LABEL);
        }
    }
}
