/*
 * Supplies the O2 number field with a fixed localized header and the fixed "o2" layout. It
 * declares no controllers of its own, so neither header nor layout reacts to parameter changes
 * here.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.GasParameters;

public class NumO2 extends NumberFieldSpec implements NumberFieldConstants, GasParameters {

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper header) {
        header.setText(context.getTexts().get("WV_O2"));
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper layout) {
        // The layout is applied once at creation, and returning null leaves no layout controller
        // to re-apply it.
        layout.applyLayout("o2");
        return null;
    }

}
