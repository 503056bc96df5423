/*
 * Marks SO2 trend discontinuities at a given time. When the SO2 type differs from a past reference
 * event, it returns a line with the old and new type labels. Otherwise, when SO2 itself holds
 * DATA_DISCONT, it returns a plain marker. Only SO2_TYPE is listed as required.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.format.SO2TypeFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class SO2Discontinuity extends TrendDataElementImpl 
    implements TrendDataElementDiscontinuity, SaturationParameters {
    
/** the monitoring parameter */
private final MonitoringParameter[] params=new MonitoringParameter[] { SO2 };

/** the formatter used to format the SO2 type*/
private final SO2TypeFormatter format;

public SO2Discontinuity(ColorSource colorSource, Texts texts) {
    super(colorSource, null,null);
    format= new SO2TypeFormatter(texts);
}

////////////////////////////////////////////////////////////////////////
// com.obsavio.graphics.monitor.graphictrend.TrendDataElementDiscontinuity
////////////////////////////////////////////////////////////////////////

public DiscontinuityInfo getDiscontinuity(TrendContainer input, long pos) {
    final TrendEvent current= input.getTrendEvent(pos);
    // Work continues only if validate accepts the current event for the SO2 parameter. Otherwise
    // the result is null.
    if (validate(current, params)){
        // The past event comes from findReferenceEventInPast, not from a fixed interval.
        final TrendEvent old=findReferenceEventInPast(input, pos, params);
        if (old != null){                    
            // Despite the names, oldValue holds the current type and newValue holds the past type.
            final byte oldValue=SO2_TYPE.getSO2Type(current);
            final byte newValue=SO2_TYPE.getSO2Type(old);
            if (oldValue != newValue){
                    // The swap restores the order. For example, if the past type is A and the
                    // current type is B, then oldValue=B and newValue=A, so olddLabel is A and
                    // newLabel is B.
                    final String olddLabel=format.format(newValue);
                    final String newLabel=format.format(oldValue);

                    // The texts are old type then new type, both in this element's color, with one
                    // line at pos.
                    final DiscontinuityText[] texts = new DiscontinuityText[]  {
                        new DiscontinuityText(olddLabel, getColor()),   
                        new DiscontinuityText(newLabel, getColor()),
                    };
   
                    final DiscontinuityLine[] lines = new DiscontinuityLine[] {
                        new DiscontinuityLine(getColor()),
                    };
    
                    return new DiscontinuityInfo(lines, texts, pos);
            }
        }
        // This is reached when there is no past event or the type is unchanged. A DATA_DISCONT
        // value then still gives a marker, but without texts.
        if (SO2.getShort(current)==MonitoringConstants.DATA_DISCONT){
            return new DiscontinuityInfo(getColor(), pos);
        }

    }
    return null;
}

/**
 * Only SO2_TYPE is requested, although SO2 is also read above.
 */
public Enumeration getRequiredTrendParameters() {
    return new UnaryEnumeration(SO2_TYPE); 
}
}
