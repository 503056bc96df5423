/*
 * Builds the N2O trend from four elements sharing the N2O_COLOR color: a gas graphic of end-tidal
 * and inspired N2O on the N2O trend scale, a value text, and two static headers. Scale settings
 * are stored under the SCALE_N2O key in the scale-gas setting class, which O2Param also uses.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.N2OFormatter;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * N2O trend
 */
class N2OParam extends TrendParameter {

    public N2OParam(GraphicTrendConfiguration data) {
        Texts texts = data.getTexts();
        ConfigurationColorSource colorSource = new ConfigurationColorSource(data, "N2O_COLOR");

        configKeyString = "SCALE_N2O";
        configSettingClass = "scale-gas";

        // All four elements share one color source, so graphic, text and headers always show the
        // same color.
        dataElements = new TrendDataElement[] {
                new GasGraphic(colorSource, null, GasParameters.N2O_TREND_SCALE, new MonitoringParameter[] {
                        GasParameters.N2O_ET, GasParameters.N2O_FI }, "RENDER_N2O"),
                new TrendDataElementTextImpl(colorSource, new N2OFormatter(6, false, false, texts)),
                new TrendDataElementHeaderStatic(colorSource, texts.get("WV_N2O")),
                new TrendDataElementHeaderStatic(colorSource, texts.get("WV_PROS")) };
    }

}
