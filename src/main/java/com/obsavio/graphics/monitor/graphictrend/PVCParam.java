/*
 * Sets up the PVC trend: scale settings keys, a graph without a unit, the formatted value, and two
 * fixed header lines. All four elements share one ST color source.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.PVCFormatter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class PVCParam extends TrendParameter {

public PVCParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    // STColorSource index 1 is the same color that ST12Discontinuity gives its first parameter, so
    // PVC is drawn in the first ST color.
    final ColorSource ecgColorSource = new STColorSource(1, gtc);

    configKeyString = "SCALE_PVC";

    configSettingClass = "scale-pvc";

    // The unit is null and auto scaling is off, so the graph relies on PVC_TREND_SCALE alone. The
    // second header is the fixed WV_MIN_1 text, not a unit formatter.
    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(ecgColorSource, null, ECGParameters.PVC_TREND_SCALE, false, 
            new MonitoringParameter[] { ECGParameters.PVC }, "RENDER_PVC"),
        new TrendDataElementTextImpl(ecgColorSource, new PVCFormatter(false, texts)),
        new TrendDataElementHeaderStatic(ecgColorSource, texts.get("WV_PVC")),
        new TrendDataElementHeaderStatic(ecgColorSource, texts.get("WV_MIN_1")),
    };
}

}
