/*
 * Heart-rate field with a two-part header of HR and SpO2 texts. It keeps the default HR source;
 * PVC selects the same hr-spo2 layout as the normal case, while asystole selects hr-spo2-asy.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;

public class NumHRSpO2 extends NumHR {

    protected Object createHeaderController(ControllerContext context, NumberFieldHeaderHelper headerHelper) {
        headerHelper.setText(new String[]{
                context.getTexts().get("WV_HR"), context.getTexts().get("WV_SPO2")
        });
        return null;
    }

    protected String getAsyLayout() {
        return "hr-spo2-asy";
    }

    protected String getNormalLayout() {
        return "hr-spo2";
    }

    protected String getPvcLayout() {
        return "hr-spo2";
    }

}
