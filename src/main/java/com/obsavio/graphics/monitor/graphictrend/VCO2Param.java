/*
 * Builds the VCO2 trend from four data elements that share one color source read from the
 * configuration: a graphic element that averages VCO2 samples, a text element that formats values
 * through VCO2Formatter, and two static headers. The graphic element gets no unit parameter, so
 * its scale is the default scale of the VO2 trend scale selection.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.VCO2Formatter;
import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * VCO2 trend parameter.
 */
class VCO2Param extends TrendParameter {

    /**
     * Create new VCO2 parameter and assign data elements.
     * @param cfg configuration
     */
    public VCO2Param(GraphicTrendConfiguration cfg) {
        Texts texts = cfg.getTexts();
        ConfigurationColorSource colorSource = new ConfigurationColorSource(cfg,"CO2_COLOR");
        colorSource.setChangeOnConflict(true);
        configKeyString = "SCALE_VO2";
        configSettingClass = "scale-vo2";
        // The graphic element comes first, so TrendParameter.getScale returns its scale.
        dataElements = new TrendDataElement[] {
                new TrendDataElementGraphicImpl(colorSource,
                    null,
                    GasExchangeParameters.VO2_TREND_SCALE,
                    false,
                    new MonitoringParameter[] {GasExchangeParameters.VCO2},
                    "RENDER_VCO2"),

                new TrendDataElementTextImpl(colorSource,
                    new VCO2Formatter(false, texts, 200)),

                new TrendDataElementHeaderStatic(colorSource,
                        texts.get("WV_VCO2")),
                new TrendDataElementHeaderStatic(colorSource,texts.get("WV_ML_MIN"))
        };
    }
}
