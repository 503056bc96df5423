package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.SpO2Formatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;

/**
 * SpO2 trend of the second channel. There is no scale of its own, so it shares the SpO2 trend
 * scale and renderer hint with the first channel.
 */
class SpO2Ch2Param extends TrendParameter implements SaturationParameters {

public SpO2Ch2Param(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "SPO2_CH2_COLOR");

    configKeyString = "SCALE_SPO2";

    configSettingClass = "scale-spo2";

    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, null, SPO2_TREND_SCALE, false,
            new MonitoringParameter[] { SPO2_CH2 }, "RENDER_SPO2"),
        new TrendDataElementTextImpl(configurationColorSource, new SpO2Formatter(SPO2_CH2, false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_SPO2_CH2")),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_PROS")),
    };
}
}
