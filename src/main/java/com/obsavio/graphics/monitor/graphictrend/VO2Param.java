/*
 * Builds the VO2 trend from one graphic element, one text element and two static header elements,
 * all sharing an O2 color source. Because it has no unit parameter, the graphic element scales
 * averaged VO2 samples with the default scale of the VO2 trend scale selection.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.VO2Formatter;
import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * VO2 trend parameter.
 */
class VO2Param extends TrendParameter {


    /**
     * Create new VO2 parameter and assign data elements.
     * @param cfg configuration
     */
    public VO2Param(GraphicTrendConfiguration cfg) {
        Texts texts = cfg.getTexts();
        ConfigurationColorSource colorSource = new ConfigurationColorSource(cfg,"O2_COLOR");
        // Uses the same scale key and dialog class as the VCO2 trend.
        configKeyString = "SCALE_VO2";
        configSettingClass = "scale-vo2";

        dataElements = new TrendDataElement[] {
                new TrendDataElementGraphicImpl(colorSource,
                        null,
                        GasExchangeParameters.VO2_TREND_SCALE,
                        false,
                        new MonitoringParameter[] {GasExchangeParameters.VO2},
                        "RENDER_VO2"),

                new TrendDataElementTextImpl(colorSource,
                        new VO2Formatter(false, texts, 200)),

                new TrendDataElementHeaderStatic(colorSource,
                        texts.get("WV_VO2")),
                new TrendDataElementHeaderStatic(colorSource,texts.get("WV_ML_MIN"))
        };
    }
}
