/*
 * Selects the trend event whose time equals the case start time from the configuration container,
 * after that start time is rounded with TimeUtil.floor to the event's own interval. It needs no
 * trend parameters, only the case start time as configuration.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.TimeUtil;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * Supplies One event in the case start time
 */
public class CaseStartTrigger implements TrendTrigger, Serializable {
    static final long serialVersionUID = 5797229609904465369L;
    
    public CaseStartTrigger() {
    }
    
    public Enumeration getRequiredTrendParameters() {
        return EmptyEnumeration.getInstance();
    }
    
    public boolean select(TrendEvent trendEvent, ParameterValueContainer container)
    {
        // The floor uses each event's interval, so the comparison holds on whatever time grid the
        // event comes from.
        long caseStart = TimeUtil.floor(CaseParameters.PHDB_START_TIME.getLong(container), trendEvent.getInterval());
        long trendEventTime = trendEvent.getTime();
        boolean select = trendEventTime == caseStart;
        return select;
    }
    
    public Enumeration getRequiredConfigurationParameters()
    {
        return new UnaryEnumeration(CaseParameters.PHDB_START_TIME);
    }
}
