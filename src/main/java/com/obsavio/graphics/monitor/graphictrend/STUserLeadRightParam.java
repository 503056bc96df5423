/*
 * Builds the trend for ST value 3 of the user-selected leads: one graphic, one text value and a
 * dynamic lead-label header, all in the same colour source. It carries no static ST header;
 * STUserLeadLeftParam has that one.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.ECGLeadFormatter;
import com.obsavio.monitoring.format.STFormatter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * ST of the third user-selected ECG lead, headed by its current lead label and drawn in
 * STColorSource(3).
 */
class STUserLeadRightParam extends TrendParameter {

    public STUserLeadRightParam(GraphicTrendConfiguration gtc) {
        Texts texts = gtc.getTexts();
        // Index 3 steps two colours on from the ECG colour, via getNextColor(color, 2).
        ColorSource st3Color = new STColorSource(3, gtc);

        configKeyString = "SCALE_ST";
        // The ST scale keys, shared with the left half.
        configSettingClass = "scale-st";

        dataElements = new TrendDataElement[] {
            new TrendDataElementGraphicImpl(st3Color, null, ECGParameters.ST_TREND_SCALE, false,
                new MonitoringParameter[] { ECGParameters.ST[3] }, "RENDER_ST"),
            new TrendDataElementTextImpl(st3Color, new STFormatter(3, false, texts)),
            new TrendDataElementHeaderDynamic(st3Color, new ECGLeadFormatter(3, texts)),
        };
    }
}
