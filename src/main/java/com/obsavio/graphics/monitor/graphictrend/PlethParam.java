/*
 * Sets up the plethysmogram trend: scale settings keys, a graph of the IR amplitude, the formatted
 * value and a fixed label. All elements are in the SPO2_COLOR.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.PlethFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;

/**
 * Implementing SaturationParameters lets PLETH_TREND_SCALE and IR_AMPLITUDE be used without
 * qualification.
 */
class PlethParam extends TrendParameter implements SaturationParameters {

public PlethParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "SPO2_COLOR");

    configKeyString = "SCALE_PLETH";

    configSettingClass = "scale-pleth";

    // There is no unit and no auto scaling; the curve is IR_AMPLITUDE scaled by PLETH_TREND_SCALE.
    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, null, PLETH_TREND_SCALE, false, 
            new MonitoringParameter[] { IR_AMPLITUDE }, "RENDER_PLETH"),
        new TrendDataElementTextImpl(configurationColorSource, new PlethFormatter(false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_PLETH")),
    };
 
}
}
