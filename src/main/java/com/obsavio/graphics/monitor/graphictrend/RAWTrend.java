/*
 * Handles airway resistance as a single element that acts as graph, value text and header
 * together. It passes its own formatter to the graph superclass and formats the unit with
 * PAW_UNIT. Header and text colors are both the graph color.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.AirwayResistanceFormatter;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.format.UnitFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.s5specific.DatexMonitorInfoParameters;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;

import java.awt.Color;

public class RAWTrend extends TrendDataElementGraphicImpl implements AirwayParameters, DatexMonitorInfoParameters, TrendDataElementHeader, TrendDataElementText{

private final Formatter unitFormatter;
/**
 * Arrays indexed by length: [1] holds one string and [2] holds two. The arrays are reused on every
 * call, so a returned array is overwritten by the next call of the same method.
 */
private final String[][] stringArrays={null, new String[1],new String[2]};
private final Texts texts;


public RAWTrend(ColorSource colorSource, Texts texts) {
    // The seventh argument hands AirwayResistanceFormatter to the superclass, and getTexts later
    // retrieves it through getFormatter().
    super(colorSource, PAW_UNIT, RAW_TREND_SCALE, false, 
        new MonitoringParameter[] { RAW }, "RENDER_RAW",new AirwayResistanceFormatter(false, texts));
    unitFormatter = new UnitFormatter(PAW_UNIT,texts);
    this.texts=texts;
    
}


/**
 * Header and value text take the graph color, so all parts of this element are drawn alike.
 */
public Color getHeaderColor() {
    return getGraphColor();
}


public Color getTextColor(TrendEvent trendEvent) {
    return getGraphColor();
}


public String[] getHeaderTexts() {
    stringArrays[2][0]= texts.get("WV_RAW");
    // The second header line is the formatted PAW_UNIT from the current config data, then "/",
    // then the WV_L_S text.
    stringArrays[2][1]= unitFormatter.format(getConfigData())+"/"+texts.get("WV_L_S");
    return stringArrays[2];
}


/**
 * Produces one line, the resistance value of this event.
 */
public String[] getTexts(TrendEvent trendEvent) {
    stringArrays[1][0]= getFormatter().format(trendEvent);
    return stringArrays[1];
}

}
