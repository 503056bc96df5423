/*
 * Reports a label change in a trend as a discontinuity. For a valid current event, it finds the
 * last valid past event and compares the label byte read through the formatter's label parameter.
 * If the bytes differ and their formatted texts differ too, it returns one line plus the old and
 * new label texts. The required trend parameters come from the formatter.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.LabelFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.parameter.ByteParameter;

import java.util.Enumeration;

public class LabelDiscontinuity extends TrendDataElementImpl implements TrendDataElementDiscontinuity,
        TemperatureParameters {
    private final MonitoringParameter[] relatedParams;
    private final LabelFormatter format;
    private final ByteParameter param;

    /** Create a label discontinuity object. */
    public LabelDiscontinuity(ColorSource colorSource, LabelFormatter format, MonitoringParameter[] relatedParams) {
        super(colorSource, null, null);
        this.format = format;
        param = format.getLabelParameter();
        this.relatedParams = relatedParams;
    }

    @Override
    public DiscontinuityInfo getDiscontinuity(TrendContainer tc, long t) {
        TrendEvent te = tc.getTrendEvent(t);
        // Validity is checked against the related parameters given to the constructor, not against
        // the label parameter.
        if (validate(te, relatedParams)) {
            TrendEvent refTe = findReferenceEventInPast(tc, t, relatedParams);
            if (refTe != null) {
                byte label1 = param.getByte(te);
                byte label0 = param.getByte(refTe);
                // Comparing raw bytes first avoids formatting when nothing changed.
                if (label1 != label0) {
                    String s0 = format.format(label0);
                    String s1 = format.format(label1);

                    // Two different bytes can format to the same text; in that case no visible
                    // change exists and null is returned.
                    if (!s0.equals(s1)) {
                        // Each text is colored by the color at its own event, so the old label
                        // keeps its old color.
                        DiscontinuityText[] strings = { new DiscontinuityText(s0, getColor(refTe)),
                                new DiscontinuityText(s1, getColor(te)) };
                        DiscontinuityLine[] lines = { new DiscontinuityLine(getColor(te)) };
                        return new DiscontinuityInfo(lines, strings, t);
                    }
                }
            }
        }
        // Null means no label change at time t.
        return null;
    }

    @Override
    public Enumeration getRequiredTrendParameters() {
        return format.getRequiredParameters();
    }
}
