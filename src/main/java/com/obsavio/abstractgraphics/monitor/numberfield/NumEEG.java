/*
 * Sets up the EEG number fields. The constructor turns the field type into an eegIndex from 0 to
 * 4, and that index picks the header text, the layout, and the controller-factory keys.
 * createControllers maps selected component ids to keys built from the id and the index. For
 * example, "numeric1" in the field with index 2 becomes "eeg-numeric1-2". The femg components are
 * wired only in the field with index 1.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.RRParameters;

public class NumEEG extends NumberFieldSpec implements RRParameters, NumberFieldConstants
{

    /**
     * Set once in the constructor. Unknown types fail there, unlike fields that validate only when
     * the header or layout is created.
     */
    private final int eegIndex;

    public NumEEG(int type)
    {
        // NUM_EEGNUM maps to index 0, which is the separate "eegnum" field. NUM_EEG1 to NUM_EEG4
        // map to 1 to 4.
        switch (type)
        {
            case NUM_EEGNUM:
                eegIndex = 0;
                break;
            case NUM_EEG1:
                eegIndex = 1;
                break;
            case NUM_EEG2:
                eegIndex = 2;
                break;
            case NUM_EEG3:
                eegIndex = 3;
                break;
            case NUM_EEG4:
                eegIndex = 4;
                break;
            default:
                throw new IllegalArgumentException("Illegal EEG numberfield type: " + type);
        }
    }

    /**
     * For indices 1 to 4, the index is appended to the WV_EEG text. For example, index 3 gives
     * that text followed by "3".
     */
    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper helper)
    {
        if (eegIndex == 0)
            helper.setText(context.getTexts().get("WV_EEGNUM"));
        else
            helper.setText(context.getTexts().get("WV_EEG") + eegIndex);
        return null;
    }

    /**
     * Indices 1 to 4 share the "eeg" layout and differ only in header text and controller keys.
     */
    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
    {
        if (eegIndex == 0)
            helper.applyLayout("eegnum");
        else
            helper.applyLayout("eeg");
        return null;
    }

    /**
     * Each branch asks the controller factory for the controllers registered under a derived key.
     * The femg branches also require index 1, so a "femg" component in any other field falls
     * through to the base step only. The femg label and unit keys carry no index.
     * super.createControllers runs after any of these for every id.
     */
    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component)
    {
        final String id = spec.getId();

        if ("numeric1".equals(id))
        {
            context.getControllerFactory().createControllers(context, "eeg-numeric1-" + eegIndex, component);
        }
        else if ("numeric2".equals(id))
        {
            context.getControllerFactory().createControllers(context, "eeg-numeric2-" + eegIndex, component);
        }
        else if ("amp".equals(id))
        {
            context.getControllerFactory().createControllers(context, "eeg-amp-" + eegIndex, component);
        }
        else if ("femg".equals(id) && eegIndex == 1)
        {
            context.getControllerFactory().createControllers(context, "eeg-femg-" + eegIndex, component);
        }
        else if ("femg-label".equals(id) && eegIndex == 1)
        {
            context.getControllerFactory().createControllers(context, "eeg-femg-label", component);
        }
        else if ("femg-unit".equals(id) && eegIndex == 1)
        {
            context.getControllerFactory().createControllers(context, "eeg-femg-unit", component);
        }
        else if ("message".equals(id))
        {
            context.getControllerFactory().createControllers(context, "eeg-message-" + eegIndex, component);
        }
        else if ("message-short".equals(id))
        {
            context.getControllerFactory().createControllers(context, "eeg-message-short-" + eegIndex, component);
        }

        super.createControllers(context, spec, component);
    }
}
