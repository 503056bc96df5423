/*
 * Selects trend events by wall-clock minute: an event is chosen when its minute within the hour,
 * in the default time zone, is a multiple of the configured interval.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;

/**
 * A trend trigger that triggers at given intervals.
 */
public class SteadyTrigger implements TrendTrigger, Serializable
{
    private static final long serialVersionUID = 5191412315565820356L;
    
    private int triggerIntervalMinutes;
    private Calendar calendar = GregorianCalendar.getInstance();
    
    public SteadyTrigger(int triggerIntervalMinutes)
    {
        this.triggerIntervalMinutes = triggerIntervalMinutes;
    }
    
    public boolean select(TrendEvent trendEvent, ParameterValueContainer container)
    {
        calendar.setTime(new Date(trendEvent.getTime()));
        // Only the minute field counts, so seconds are ignored. With 15, events at 10:45:00 and
        // 10:45:30 are selected and 10:50 is not. With 7, minutes 0, 7, ... 56 match and the gap
        // restarts at the hour. An interval of 0 throws ArithmeticException.
        return (calendar.get(Calendar.MINUTE) % triggerIntervalMinutes) == 0;
    }

    public Enumeration getRequiredTrendParameters()
    {
        return new EmptyEnumeration();
    }

    /**
     * @return Returns the trigger interval in minutes.
     */
    public int getTriggerIntervalMinutes()
    {
        return triggerIntervalMinutes;
    }

    public Enumeration getRequiredConfigurationParameters()
    {
        return EmptyEnumeration.getInstance();
    }
}
