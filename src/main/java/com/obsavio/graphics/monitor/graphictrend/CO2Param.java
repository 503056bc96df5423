/*
 * Builds the CO2 trend row, all colored by "CO2_COLOR": a gas graphic of CO2_ET and CO2_FI on the
 * CO2 unit and scale, a numeric text, a static name header and a unit header formatted from
 * CO2_UNIT.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.CO2Formatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class CO2Param extends TrendParameter
{
    public CO2Param(GraphicTrendConfiguration config) {
        Texts t = config.getTexts();
        ConfigurationColorSource source = new ConfigurationColorSource(config, "CO2_COLOR");
        // The graphic comes first, then the text and headers. CO2_UNIT both scales the graphic and
        // labels the header, so the two stay consistent.
        dataElements = new TrendDataElement[] {
                new GasGraphic(source, GasParameters.CO2_UNIT, GasParameters.CO2_TREND_SCALE, new MonitoringParameter[] {
                    GasParameters.CO2_ET,
                    GasParameters.CO2_FI
                }, "RENDER_CO2"),
                new TrendDataElementTextImpl(source, new CO2Formatter(5, false, false, t)),
                new TrendDataElementHeaderStatic(source, t.get("WV_CO2")),
                new TrendDataElementHeaderDynamic(source, new UnitFormatter(GasParameters.CO2_UNIT, t))
            };
    }
}
