/*
 * Builds the compliance parameter from a graphic element in PAW_UNIT on COMPLIANCE_TREND_SCALE, a
 * value text from ComplianceFormatter, and a header split over three elements. The header reads as
 * the compliance label, then a millilitre label with a slash, then the current pressure unit, so
 * the unit reads as volume per pressure. Unlike the other parameters shown, it sets neither
 * configKeyString nor configSettingClass.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.ComplianceFormatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * The "ComplianceParam" class contains the needed parameter ranges for the
 * compliance parameters and the formatters.
 */
class ComplianceParam extends TrendParameter
{
    public ComplianceParam(GraphicTrendConfiguration config)
    {
        Texts texts = config.getTexts();

        // Compliance takes the airway pressure color key PAW_COLOR.
        ConfigurationColorSource cs = new ConfigurationColorSource(config, "PAW_COLOR");

        dataElements = new TrendDataElement[]
        {
            new TrendDataElementGraphicImpl
            (
                cs,
                AirwayParameters.PAW_UNIT,
                AirwayParameters.COMPLIANCE_TREND_SCALE,
                false,
                new MonitoringParameter[]
                {
                    AirwayParameters.COMPLIANCE
                },
                "RENDER_COMPL"
            ),
            new TrendDataElementTextImpl(cs, new ComplianceFormatter(AirwayParameters.COMPLIANCE, false, texts)),
            new TrendDataElementHeaderStatic(cs, texts.get("WV_COMPL")),
            new TrendDataElementHeaderStatic(cs, texts.get("WV_ML") + " / "),
            new TrendDataElementHeaderDynamic(cs, new UnitFormatter(AirwayParameters.PAW_UNIT, texts)),
        };
    }
}
