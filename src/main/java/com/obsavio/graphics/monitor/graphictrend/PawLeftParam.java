/*
 * Sets up the left airway pressure column: a peak pressure element plus a header showing
 * AirwayParameters.PAW_UNIT. Both share the PAW_COLOR source.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.resource.Texts;

class PawLeftParam extends TrendParameter {

public PawLeftParam(GraphicTrendConfiguration gtc) {

    final Texts texts = gtc.getTexts();

    final ConfigurationColorSource configurationColorSource = new ConfigurationColorSource(gtc, "PAW_COLOR");

    // No scale key or setting class is set here; the configured behavior comes from AWPTrendPPEAK
    // itself.
    dataElements = new TrendDataElement[] {
        new AWPTrendPPEAK(configurationColorSource, texts),
        new TrendDataElementHeaderDynamic(configurationColorSource, new UnitFormatter(AirwayParameters.PAW_UNIT, texts)),
    };

}
}
