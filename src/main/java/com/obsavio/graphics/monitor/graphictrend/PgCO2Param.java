/*
 * Sets up the PgCO2 trend: scale settings keys, an auto-scaled graph, the formatted value, a fixed
 * label and a unit header. All elements share the PGCO2_COLOR source.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.PgCO2Formatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.TonometryParameters;
import com.obsavio.resource.Texts;

class PgCO2Param extends TrendParameter {

public PgCO2Param(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    // One source is used for all four elements, so the graph, value and headers always match in
    // color.
    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "PGCO2_COLOR");
    
    configKeyString = "SCALE_PGCO2";

    configSettingClass = "scale-pgco2";

    // The graph and the dynamic header use the same PGCO2_UNIT, so a unit change updates both the
    // curve and its header text. The graph plots only TonometryParameters.PGCO2.
    dataElements = new TrendDataElement[] {					
        new TrendDataElementGraphicImpl(configurationColorSource, TonometryParameters.PGCO2_UNIT, TonometryParameters.PGCO2_TREND_SCALE, true, 
            new MonitoringParameter[] { TonometryParameters.PGCO2 }, "RENDER_PGCO2"),
        new TrendDataElementTextImpl(configurationColorSource, new PgCO2Formatter(false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_PGCO2")),
        new TrendDataElementHeaderDynamic(configurationColorSource, new UnitFormatter(TonometryParameters.PGCO2_UNIT, texts)),
    };
}
}
