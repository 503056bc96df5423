/*
 * Builds the NIBP trend from four elements sharing the NIBP_COLOR color: a graphic of systolic,
 * mean and diastolic pressure on the NIBP trend scale, a value text, a static title header and a
 * dynamic header showing the blood pressure unit. Scale settings are kept under SCALE_NIBP in the
 * scale-nibp class.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.NIBPFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

/**
 * NIBP trend
 */
class NIBPParam extends TrendParameter {

    public NIBPParam(GraphicTrendConfiguration data) {
        Texts texts = data.getTexts();
        ConfigurationColorSource colorSource = new ConfigurationColorSource(data, "NIBP_COLOR");

        configKeyString = "SCALE_NIBP";
        configSettingClass = "scale-nibp";

        // Unlike INVPTrend, this graphic passes true as its fourth argument and gives the
        // RENDER_NIBP hint key directly instead of overriding getRendererHintKey; the values are
        // listed in the order SYS, MEAN, DIA.
        dataElements = new TrendDataElement[] {
                new TrendDataElementGraphicImpl(colorSource, PressureParameters.BLOOD_PRESSURE_UNIT,
                        PressureParameters.NIBP_TREND_SCALE, true, new MonitoringParameter[] {
                                PressureParameters.NIBP_SYS, PressureParameters.NIBP_MEAN,
                                PressureParameters.NIBP_DIA }, "RENDER_NIBP"),
                new TrendDataElementTextImpl(colorSource, new NIBPFormatter(1, false, texts)),
                new TrendDataElementHeaderStatic(colorSource, texts.get("WV_NIBP")),
                new TrendDataElementHeaderDynamic(colorSource, new UnitFormatter(
                        PressureParameters.BLOOD_PRESSURE_UNIT, texts)) };
    }

}
