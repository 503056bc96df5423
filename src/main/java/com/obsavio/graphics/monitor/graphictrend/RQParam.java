/*
 * Sets up the RQ trend: scale settings keys, a graph without a unit or auto scaling, the formatted
 * value and a fixed label. All elements share the CO2_COLOR source.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.RQFormatter;
import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class RQParam extends TrendParameter {

/** Constructs the RQ trend parameter */
public RQParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "CO2_COLOR");
        // This color source is flagged to change on conflict. RRParam uses the same CO2_COLOR key
        // without this flag.
        configurationColorSource.setChangeOnConflict(true);

    configKeyString = "SCALE_RQ";

    configSettingClass = "scale-rq";

    // The graph plots only GasExchangeParameters.RQ on RQ_TREND_SCALE.
    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, null, GasExchangeParameters.RQ_TREND_SCALE, false, 
            new MonitoringParameter[] { GasExchangeParameters.RQ }, "RENDER_RQ"),
        new TrendDataElementTextImpl(configurationColorSource, new RQFormatter(false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_RQ")),
    };
}
}
