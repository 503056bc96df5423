/*
 * Trend parameter with a single data element, an MVTrend colored from the FLOW_COLOR configuration
 * entry.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.resource.Texts;

class MvParam extends TrendParameter {

    public MvParam(GraphicTrendConfiguration data) {
        Texts texts = data.getTexts();
        ConfigurationColorSource colorSource = new ConfigurationColorSource(data, "FLOW_COLOR");

        dataElements = new TrendDataElement[] { new MVTrend(colorSource, texts) };
    }

}
