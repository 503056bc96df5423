/*
 * A trend graph that hides values while RQ is out of range and asks the trend source for RQ along
 * with its own parameters. The range test is RQDependentFormatter.isRQOutOfRange.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.RQDependentFormatter;
import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class RQDependentGraphic extends TrendDataElementGraphicImpl {


public RQDependentGraphic(ColorSource colorSource, UnitParameter unitParameter,
        ScaleParameter scaleParameter, boolean usesAutoScale, MonitoringParameter[] monParams, String rendererKey) {
    super(colorSource, unitParameter, scaleParameter, usesAutoScale, monParams, rendererKey);
}


/**
 * Returns DATA_INVALID in place of the parameter value; otherwise it reads param as a short from
 * the event.
 */
protected short getValue(TrendEvent trendEvent, MonitoringParameter param) {
    // no value while RQ is out of range
    if (RQDependentFormatter.isRQOutOfRange(trendEvent))
        return DATA_INVALID;
    else 
        return param.getShort(trendEvent);
}


/**
 * Chains RQ after the superclass parameters so the event carries RQ for the range test in
 * getValue.
 */
public Enumeration getRequiredTrendParameters() {
    return new ChainedEnumeration(super.getRequiredTrendParameters(), new UnaryEnumeration(GasExchangeParameters.RQ));
}
}
