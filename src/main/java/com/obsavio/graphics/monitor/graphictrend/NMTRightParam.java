/*
 * Builds the second NMT trend container with two plotted series: PTC in blue on the PTC scale and
 * COUNT in violet on the count scale. Each series has a matching text element using NMTFormatter
 * variants 2 and 3. Headers are the PTC title and a second static text in blue, followed by the
 * count title in violet. Scale settings use the SCALE_PTC key under the scale-ptc class.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.NMTFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.resource.Texts;

/**
 * NMT trend. (second container)
 * 
 */
class NMTRightParam extends TrendParameter implements NMTParameters {

    public NMTRightParam(GraphicTrendConfiguration configuration) {
        Texts texts = configuration.getTexts();
        ConfigurationColorSource blueColorSource = new ConfigurationColorSource(configuration, "BLUE");
        ConfigurationColorSource violetColorSource = new ConfigurationColorSource(configuration, "VIOLET");

        configKeyString = "SCALE_PTC";
        configSettingClass = "scale-ptc";

        // Graphics come first, then texts, then headers; each series reuses one color source
        // across its graphic, text and headers, so they always match.
        dataElements = new TrendDataElement[] {
                new TrendDataElementGraphicImpl(blueColorSource, null, PTC_TREND_SCALE, false,
                        new MonitoringParameter[] { PTC }, "RENDER_PTC"),
                new TrendDataElementGraphicImpl(violetColorSource, null, COUNT_TREND_SCALE, false,
                        new MonitoringParameter[] { COUNT }, "RENDER_COUNT"),
                new TrendDataElementTextImpl(blueColorSource, new NMTFormatter(2, false, texts)),
                new TrendDataElementTextImpl(violetColorSource, new NMTFormatter(3, false, texts)),
                new TrendDataElementHeaderStatic(blueColorSource, texts.get("WV_PTC")),
                new TrendDataElementHeaderStatic(blueColorSource, texts.get("WV_PROS")),
                new TrendDataElementHeaderStatic(violetColorSource, texts.get("WV_COUNT")) };
    }

}
