/*
 * Builds the O2 trend from four elements sharing the O2_COLOR color: a gas graphic of end-tidal
 * and inspired O2 on the O2 trend scale, a value text, and two static headers. Scale settings use
 * SCALE_O2 in the scale-gas class shared with N2OParam.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.O2Formatter;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * O2 trend
 */
class O2Param extends TrendParameter {

    public O2Param(GraphicTrendConfiguration data) {
        Texts texts = data.getTexts();
        ConfigurationColorSource colorSource = new ConfigurationColorSource(data, "O2_COLOR");
        // The color source is set to change on conflict, which the N2O trend does not do.
        colorSource.setChangeOnConflict(true);
        configKeyString = "SCALE_O2";
        configSettingClass = "scale-gas";

        dataElements = new TrendDataElement[] {
                new GasGraphic(colorSource, null, GasParameters.O2_TREND_SCALE, new MonitoringParameter[] {
                        GasParameters.O2_ET, GasParameters.O2_FI }, "RENDER_O2"),
                new TrendDataElementTextImpl(colorSource, new O2Formatter(6, false, false, texts)),
                new TrendDataElementHeaderStatic(colorSource, texts.get("WV_O2")),
                new TrendDataElementHeaderStatic(colorSource, texts.get("WV_PROS")) };
    }

}
