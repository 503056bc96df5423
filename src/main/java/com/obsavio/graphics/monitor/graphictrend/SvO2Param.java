/*
 * Builds the SO2 trend: a graphic on SVO2_TREND_SCALE, a text value, a dynamic header that names
 * the current SO2 type, a static header and a discontinuity element. Every element uses one
 * SVO2_COLOR source, so a marked type change appears in the same colour as the curve.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.SO2Formatter;
import com.obsavio.monitoring.format.SO2TypeFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;

/**
 * Trend of the SO2 value, which is SaO2 or SvO2 depending on SO2_TYPE. The header shows the
 * current type, and SO2Discontinuity marks type changes.
 */
class SvO2Param extends TrendParameter implements SaturationParameters {

public SvO2Param(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    // Read once here and shared by all elements below.
    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "SVO2_COLOR");

    configKeyString = "SCALE_SVO2";

    configSettingClass = "scale-svo2";

    // SO2Discontinuity gets the colour source and the texts directly rather than a formatter. The
    // header comes from SO2TypeFormatter, so it follows SO2_TYPE instead of being fixed.
    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, null, SVO2_TREND_SCALE, false,
            new MonitoringParameter[] { SO2 }, "RENDER_SVO2"),
        new TrendDataElementTextImpl(configurationColorSource, new SO2Formatter(false, texts)),
        new TrendDataElementHeaderDynamic(configurationColorSource, new SO2TypeFormatter(texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_PROS")),
        new SO2Discontinuity(configurationColorSource, texts),
    };
}
}
