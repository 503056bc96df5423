/*
 * Builds the static compliance trend: one graphic of STATIC_COMPL, its text value and a header
 * made of the compliance label, the WV_ML text with a slash and the current PAW_UNIT label.
 * Graphic and header both depend on PAW_UNIT, so a unit change affects both.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.ComplianceFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * Static compliance trend, laid out like ComplianceParam. Static values come from single
 * measurements, so the graphic is discrete like NIBP.
 */
class StaticComplianceParam extends TrendParameter
{
    /**
     * No configKeyString or configSettingClass is set here, unlike SpO2Param and SvO2Param.
     */
    public StaticComplianceParam(GraphicTrendConfiguration config)
    {
        Texts texts = config.getTexts();

        // PAW_COLOR, the same colour key as StaticPawParam.
        ConfigurationColorSource cs = new ConfigurationColorSource(config, "PAW_COLOR");

        // The graphic passes true where the ST and SpO2 trends pass false. The header's slash text
        // is static; only the unit after it is dynamic.
        dataElements = new TrendDataElement[]
        {
            new TrendDataElementGraphicImpl
            (
                cs,
                AirwayParameters.PAW_UNIT,
                AirwayParameters.COMPLIANCE_TREND_SCALE,
                true,
                new MonitoringParameter[]
                {
                    AirwayParameters.STATIC_COMPL
                },
                "RENDER_STATIC_COMPL"
            ),
            new TrendDataElementTextImpl(cs, new ComplianceFormatter(AirwayParameters.STATIC_COMPL, false, texts)),
            new TrendDataElementHeaderStatic(cs, texts.get("WV_COMPL")),
            new TrendDataElementHeaderStatic(cs, texts.get("WV_ML") + " / "),
            new TrendDataElementHeaderDynamic(cs, new UnitFormatter(AirwayParameters.PAW_UNIT, texts)),
        };
    }
}
