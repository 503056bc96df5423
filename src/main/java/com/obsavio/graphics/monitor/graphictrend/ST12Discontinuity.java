/*
 * Marks a discontinuity when any of the given ST parameters holds DATA_DISCONT in the event at
 * pos. The line is colored with that parameter's ST color.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.ArrayEnumeration;

import java.util.Enumeration;

public class ST12Discontinuity extends TrendDataElementImpl
    implements TrendDataElementDiscontinuity {

/**
 * The array order fixes both which parameter is checked first and its color index.
 */
private final MonitoringParameter[] parameters;

/**
 * There is one color source per parameter, at the same index.
 */
private final ColorSource[] stColor;


public ST12Discontinuity(GraphicTrendConfiguration gtc, MonitoringParameter[] parameters) {
    this.parameters = parameters;
    stColor=new ColorSource[parameters.length];
    for (int colorIndex=0; colorIndex < stColor.length; colorIndex++){
        // Indices are 1-based, so parameters[0] uses STColorSource 1, which is the color PVCParam
        // also uses.
        stColor[colorIndex] = new STColorSource(colorIndex+1, gtc);
    }
}


/**
 * Returns null when no event exists at pos or no parameter is DATA_DISCONT.
 */
public DiscontinuityInfo getDiscontinuity(TrendContainer input, long pos) {
    final TrendEvent current = input.getTrendEvent(pos);
    if (current == null)
        return null;

    // The first discontinuous parameter in array order decides the color. Later ones are not
    // checked, so at most one line is returned.
    for (int parameterIndex=0; parameterIndex<parameters.length; parameterIndex++){

        final MonitoringParameter parameter = parameters[parameterIndex];
        final int s = parameter.getShort(current);

        if (s == MonitoringConstants.DATA_DISCONT){

            // The color is resolved through this element's config data at the time of the call.
            final DiscontinuityLine line = new DiscontinuityLine(stColor[parameterIndex].getColor(getConfigData()));

            // handled with only a single discontinuity line
            return new DiscontinuityInfo(new DiscontinuityLine[] { line }, null, pos);
        }
    }
    return null;
}


/**
 * All of the constructor's parameters are requested, in the same order.
 */
public Enumeration getRequiredTrendParameters() {
    return new ArrayEnumeration(parameters);
}
}
