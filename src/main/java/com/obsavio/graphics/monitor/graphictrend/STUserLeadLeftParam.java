/*
 * Builds the trend for ST values 1 and 2 of the user-selected leads: two graphics, two text
 * values, one static ST header and two dynamic lead-label headers. The ST index passed to
 * ECGParameters.ST, STFormatter, ECGLeadFormatter and STColorSource is the same for each value,
 * which keeps curve, number and label of one lead together. Unlike ST12LeadLeftParam, it lists all
 * graphics first, then all texts, then all headers.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.ECGLeadFormatter;
import com.obsavio.monitoring.format.STFormatter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * ST of the first two user-selected ECG leads. Each value is headed by its current lead label and
 * coloured like the ST number field, ST n in STColorSource(n).
 */
class STUserLeadLeftParam extends TrendParameter {

    public STUserLeadLeftParam(GraphicTrendConfiguration gtc) {
        Texts texts = gtc.getTexts();
        // Through STColorSource, index 1 gives the configured ECG colour unchanged and index 2
        // gives getNextColor(color, 1), one palette step on.
        ColorSource st1Color = new STColorSource(1, gtc);
        ColorSource st2Color = new STColorSource(2, gtc);

        // Same keys as ST12LeadLeftParam, ST12LeadRightParam and STUserLeadRightParam.
        configKeyString = "SCALE_ST";
        configSettingClass = "scale-st";

        // Only ST1's colour carries the static WV_ST header, so it appears once over the pair,
        // while each lead label comes from ECGLeadFormatter with that value's own index.
        dataElements = new TrendDataElement[] {
            new TrendDataElementGraphicImpl(st1Color, null, ECGParameters.ST_TREND_SCALE, false,
                new MonitoringParameter[] { ECGParameters.ST[1] }, "RENDER_ST"),
            new TrendDataElementGraphicImpl(st2Color, null, ECGParameters.ST_TREND_SCALE, false,
                new MonitoringParameter[] { ECGParameters.ST[2] }, "RENDER_ST"),
            new TrendDataElementTextImpl(st1Color, new STFormatter(1, false, texts)),
            new TrendDataElementTextImpl(st2Color, new STFormatter(2, false, texts)),
            new TrendDataElementHeaderStatic(st1Color, texts.get("WV_ST")),
            new TrendDataElementHeaderDynamic(st1Color, new ECGLeadFormatter(1, texts)),
            new TrendDataElementHeaderDynamic(st2Color, new ECGLeadFormatter(2, texts)),
        };
    }
}
