package com.obsavio.monitoring.trend;

import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Filter the trend events that are sent out.
 * <p>
 * The trigger decides whether the supplied values should be propagated or not.
 * 
 * @see TrendUpdateRequest
 */
public interface TrendTrigger {

    /**
     * Filters the event based on the configuration and event data.
     * 
     * @return true to trigger sending, false otherwise.
     */
    boolean select(TrendEvent event, ParameterValueContainer configuration);
    
    /**
     * Returns the enumeration of all required trend parameters
     */
    Enumeration getRequiredTrendParameters();

    /**
     * Returns the required configuration parameters.
     */
    Enumeration getRequiredConfigurationParameters();

}
