/*
 * Detects a change in the RR source byte between a trend event and the one a single interval
 * before it. It returns a line with the old and new source labels, or null.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.RRSourceFormatter;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class RRSourceDiscontinuity extends TrendDataElementImpl implements TrendDataElementDiscontinuity, RRParameters {
    
private final RRSourceFormatter format;


public RRSourceDiscontinuity(ColorSource colorSource, Texts texts) {
    super(colorSource, null,null);
    format= new RRSourceFormatter(texts);
}

/**
 * For example, with interval 10 and pos 100, the events at 100 and 90 are compared.
 */
public DiscontinuityInfo getDiscontinuity(TrendContainer input, long pos) {
    
    final TrendEvent current= input.getTrendEvent(pos);
    if (current != null){

        // The reference event is exactly pos minus input.getInterval(); there is no search further
        // back.
        final TrendEvent seven= input.getTrendEvent(pos-input.getInterval());
        if (seven != null){
            final int sevenValue= RR_SOURCE.getByte(seven);
            final int currentValue= RR_SOURCE.getByte(current);

            // Only the RR_SOURCE byte is compared. Changes in the RR value itself never produce a
            // marker here.
            if (sevenValue!=currentValue){

                    final String olddLabel=format.format(seven);
                    final String newLabel=format.format(current);

    
                    // The texts are in order old then new, both in this element's color, with a
                    // single line at pos.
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
    }
    // Null is returned when either event is missing or the source is unchanged.
    return null;
}

/**
 * Only RR_SOURCE is requested from the trend, since getDiscontinuity reads nothing else.
 */
public Enumeration getRequiredTrendParameters() {
    return new UnaryEnumeration(RR_SOURCE); 
}
}
