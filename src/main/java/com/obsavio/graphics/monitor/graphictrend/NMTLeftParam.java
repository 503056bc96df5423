/*
 * Builds the first NMT trend container with two plotted series: the ratio in white on the ratio
 * scale and T1 in green on the T1 scale. Each series has a matching text element using its own
 * NMTFormatter variant, 1 for white and 4 for green. The headers are a static NMT title and a
 * dynamic ratio label in white plus a static T1 title in green. Scale settings use the SCALE_RATIO
 * key under the scale-nmt-t1 class.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.NMTFormatter;
import com.obsavio.monitoring.format.NMTRatioTrendLabelFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.resource.Texts;

/**
 * NMT trend. (first container)
 * 
 */
class NMTLeftParam extends TrendParameter implements NMTParameters {

    public NMTLeftParam(GraphicTrendConfiguration configuration) {
        Texts texts = configuration.getTexts();
        ConfigurationColorSource whiteColorSource = new ConfigurationColorSource(configuration, "WHITE");
        ConfigurationColorSource greenColorSource = new ConfigurationColorSource(configuration, "GREEN");

        configKeyString = "SCALE_RATIO";
        configSettingClass = "scale-nmt-t1";

        // Elements are listed as graphics, then texts, then headers; each series shares one color
        // source across its graphic, text and headers, so they always match.
        dataElements = new TrendDataElement[] {
                new TrendDataElementGraphicImpl(whiteColorSource, null, RATIO_TREND_SCALE, false,
                        new MonitoringParameter[] { TRATIO }, "RENDER_RATIO"),
                new TrendDataElementGraphicImpl(greenColorSource, null, T1_TREND_SCALE, false,
                        new MonitoringParameter[] { T1 }, "RENDER_T1"),
                new TrendDataElementTextImpl(whiteColorSource, new NMTFormatter(1, false, texts)),
                new TrendDataElementTextImpl(greenColorSource, new NMTFormatter(4, false, texts)),
                new TrendDataElementHeaderStatic(whiteColorSource, texts.get("WV_NMT")),
                new TrendDataElementHeaderDynamic(whiteColorSource, new NMTRatioTrendLabelFormatter(texts)),
                new TrendDataElementHeaderStatic(greenColorSource, texts.get("WV_NMT_T1")) };

    }

}
