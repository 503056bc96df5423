/*
 * Base for airway value sets: it holds the texts and an array of FlowMVFormatter. Subclasses
 * provide the header texts, a renderer hint key and the parameters.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.FlowMVFormatter;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;

abstract class Params implements AirwayParameters {

protected Texts texts;

private FlowMVFormatter[] formatters;


/**
 * Fills the array from getHeaderTexts in place, replacing the first formatters.length entries with
 * formatted values. setFormatters must be called first, and the header array must be at least as
 * long as the formatter array.
 */
public String[] getTexts(TrendEvent trendEvent) {
    final String[] values = getHeaderTexts();
    for (int i = 0; i < formatters.length; i++) {
        values[i] = formatters[i].format(trendEvent);
    }
    return values;
}


public void setTexts(Texts t) {
    texts = t;
}


public abstract String[] getHeaderTexts();


protected void setFormatters(FlowMVFormatter[] fm) {
    formatters = fm;
}


public abstract String getRendererHintKey();


public abstract MonitoringParameter[] getParameters();
}
