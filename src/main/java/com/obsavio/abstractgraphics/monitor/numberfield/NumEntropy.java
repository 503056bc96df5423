/*
 * Sets up the entropy number field. The header text depends on orientation. The layout is
 * re-chosen on each update by EntropyLayoutController from the display format and the message
 * state, using the shared layouts table. The "bsr-container" component gets a color controller
 * that sets its foreground from the BSR color key read from the configuration.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutController;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.format.EntropyMessageFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.EntropyParameters;
import com.obsavio.util.Configuration;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;

public class NumEntropy extends NumberFieldSpec implements EntropyParameters, NumberFieldConstants
{
    // Layout names keyed by entropy display format
    static PureHashtable layouts = new PureHashtable();

    static
    {
        layouts.put(0, "entropy-re");
        layouts.put(1, "entropy-se");
        layouts.put(2, "entropy-re-se");
        layouts.put(3, "entropy-all");
        layouts.put(-1, "entropy-unknown");
    }

    /**
     * The color controller is registered before the base step runs, and super.createControllers is
     * called for every component.
     */
    protected void createControllers(final ControllerContext context, final ComponentSpec spec,
                                     final ControllableComponent component)
    {
        if ("bsr-container".equals(spec.getId()))
        {
            context
            .registerController(new EntropyColorController(context, component, context.getConfiguration(), 1),
                                component);
        }
        super.createControllers(context, spec, component);
    }

    /**
     * Only HORIZONTAL is tested, so a new orientation value would get the wave header.
     */
    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper helper)
    {
        // HORIZONTAL uses the plain entropy header, and every other orientation uses the wave
        // variant.
        if (getOrientation() == Orientation.HORIZONTAL)
            helper.setText(context.getTexts().get("WV_NF_HDR_ENTROPY"));
        else
            helper.setText(context.getTexts().get("WV_NF_HDR_ENTROPY_WAVE"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
    {
        return new EntropyLayoutController(context, helper);
    }

    private class EntropyLayoutController extends NumberFieldLayoutController
    {
        private EntropyMessageFormatter formatter = new EntropyMessageFormatter(null, true, false);

        private EntropyLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
        {
            super(context, helper);
        }

        /**
         * Format 0 with a message present gives "entropy-re-message". Format 0 without one gives
         * "entropy-re". Format 2 gives "entropy-re-se". A format such as 5 finds no entry, and the
         * layout is left unchanged.
         */
        public void updateComponent()
        {
            final short val = DISPLAY_FORMAT.getDisplayFormat(context.getSubject());
            String layout;
            if (val == 0 && formatter.isMessage(context.getSubject()))
            {
                layout = "entropy-re-message";
            }
            else
            {
                layout = (String)layouts.get(val);
            }
            if (layout != null)
                layoutHelper.applyLayout(layout);
        }

        protected Enumeration getRequiredParameters()
        {
            return formatter.getRequiredParameters();
        }
    }

    /**
     * "ENTROPY_COLOR" goes to the base class, but updateComponent chooses the color from
     * getBsrColorKey on each update.
     */
    private class EntropyColorController extends ConfigurationColorController
    {
        private EntropyColorController(final ControllerContext context, final ControllableComponent component,
                                       final Configuration configuration, final int index)
        {
            super(context, component, configuration, "ENTROPY_COLOR");
        }

        public void updateComponent()
        {
            String colorKey = MonitorColorConfiguration.getBsrColorKey(configuration);
            // The key from the configuration is resolved through the context's color mapping, and
            // the RGB int is set as the foreground.
            component.setForeground(context.getColorMapping().getColor(colorKey).getRGB());
        }

        protected void addListeners()
        {
            super.addListeners();
        }
    }

}
