/*
 * Builds the first-channel SpO2 trend: one graphic on SPO2_TREND_SCALE, a text value and two
 * static headers, all in the SPO2_COLOR source. It uses the same scale keys and renderer hint as
 * SpO2Ch2Param.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.SpO2Formatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;

/**
 * SpO2 trend of the first channel, drawn in SPO2_COLOR like the pleth trend.
 */
class SpO2Param extends TrendParameter implements SaturationParameters {

public SpO2Param(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    // SpO2Ch2Param uses SPO2_CH2_COLOR instead, so the channels differ in colour.
    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "SPO2_COLOR");

    configKeyString = "SCALE_SPO2";

    configSettingClass = "scale-spo2";

    // The formatter is built without a parameter here, while the second channel passes SPO2_CH2
    // explicitly.
    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, null, SPO2_TREND_SCALE, false,
            new MonitoringParameter[] { SPO2 }, "RENDER_SPO2"),
        new TrendDataElementTextImpl(configurationColorSource, new SpO2Formatter(false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_SPO2")),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_PROS")),
    };
}
}
