/*
 * Sets up the respiration rate trend: scale settings keys, a graph, the value, two fixed headers,
 * and a marker where the rate source changes. The marker uses its own color source.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.RRFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.resource.Texts;

class RRParam extends TrendParameter {

public RRParam(GraphicTrendConfiguration gtc) {


    final Texts texts = gtc.getTexts();

    // The discontinuity marker is colored from the WHITE key, separate from the CO2_COLOR used by
    // the curve and texts.
    final ConfigurationColorSource discontinuityColorSource = new ConfigurationColorSource(gtc, "WHITE");

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "CO2_COLOR");

    configKeyString = "SCALE_RR";

    configSettingClass = "scale-rr";

    // The second fixed header is the WV_MIN_1 text. The final element adds the source-change
    // markers to the trend.
    dataElements = new TrendDataElement[] {
        new TrendDataElementGraphicImpl(configurationColorSource, null, RRParameters.RR_TREND_SCALE, false, 
            new MonitoringParameter[] { RRParameters.RR }, "RENDER_RR"),
        new TrendDataElementTextImpl(configurationColorSource, new RRFormatter(false, false, texts)),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_RESP")),
        new TrendDataElementHeaderStatic(configurationColorSource, texts.get("WV_MIN_1")),
        new RRSourceDiscontinuity(discontinuityColorSource, texts),
    };
}
}
