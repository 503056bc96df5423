/*
 * Defines the static spirometry number field with a fixed WV_STATIC_SPIROMETRY header and the
 * static-spirometry layout, both applied once when the field is built. Each hook returns null, so
 * no controller updates them when parameters change.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.AirwayParameters;

public class NumStaticSpirometry extends NumberFieldSpec implements NumberFieldConstants, AirwayParameters {
    protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(ctx.getTexts().get("WV_STATIC_SPIROMETRY"));
        return null;
    }

    protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
        layoutHelper.applyLayout("static-spirometry");
        return null;
    }
}
