/*
 * Sets up the airway resistance trend, with RAWTrend as its only element, colored from FLOW_COLOR.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.resource.Texts;

class RawParam extends TrendParameter {

public RawParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "FLOW_COLOR");

    // No scale key is set here; RAWTrend carries its own RAW_TREND_SCALE.
    dataElements = new TrendDataElement[] {
        new RAWTrend(configurationColorSource, texts),
    };
}
}
