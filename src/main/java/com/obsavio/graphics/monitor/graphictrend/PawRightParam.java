/*
 * Sets up the right airway pressure column with the mean and PEEP elements in the shared
 * PAW_COLOR.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.resource.Texts;

class PawRightParam extends TrendParameter {

public PawRightParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "PAW_COLOR");

    // Only AWPTrendPEEP also receives the configuration from gtc.getConfiguration().
    dataElements = new TrendDataElement[] {
        new AWPTrendPMEAN(configurationColorSource, texts),
        new AWPTrendPEEP(configurationColorSource, texts, gtc.getConfiguration()),
    };
}
}
