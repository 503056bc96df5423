/*
 * Defines the tonometry number field with a WV_PGCO2 header and the pgco2 layout, each set once
 * when the field is built. Both hooks return null, so no controller changes the header or the
 * layout afterwards.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.TonometryParameters;

public class NumTonometry extends NumberFieldSpec implements NumberFieldConstants, TonometryParameters {

    protected Object createHeaderController(ControllerContext ctx, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(ctx.getTexts().get("WV_PGCO2"));
        return null;
    }

    protected Object createLayoutController(ControllerContext ctx, NumberFieldLayoutHelper layoutHelper) {
        layoutHelper.applyLayout("pgco2");
        return null;
    }
}
