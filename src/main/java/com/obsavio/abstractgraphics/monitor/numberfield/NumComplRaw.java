/*
 * Sets up a number field with a fixed two-part header built from the WV_COMPL and WV_RAW texts and
 * the fixed "compl-raw" layout. Both methods return null instead of a controller object, and no
 * per-component controllers are added beyond those of the base class.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.AirwayParameters;

public class NumComplRaw extends NumberFieldSpec implements NumberFieldConstants, AirwayParameters 
{
    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper helper)
    {
        helper.setText(new String[]{context.getTexts().get("WV_COMPL"), context.getTexts().get("WV_RAW")});
        return null;
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
    {
        helper.applyLayout("compl-raw");
        return null;
    }
}
