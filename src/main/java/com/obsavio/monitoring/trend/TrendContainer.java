package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.MonitorRelatedObject;

import java.util.Enumeration;

/**
 * A container of trend events.
 */
public interface TrendContainer extends MonitorRelatedObject {
    
    /**
     * Spacing of the contained events. Triggers such as CaseStartTrigger round times to this
     * interval before comparing them.
     */
    public int getInterval();
    
    /**
     * @return long
     */
    public long getStartTime();

    /**
     * @return long
     */
    public long getEndTime();

    /**
     * Returns true if this container is empty.
     * @return boolean
     */
    public boolean isEmpty();

    /**
     * Returns a sorted list of trend events contained
     * in this container. The elements of the enumeration are
     * TrendEvents.
     * @return Enumeration
     */
    public Enumeration getTrendEvents();
    
    /**
     * Looks up the event for the given moment.
     */
    public TrendEvent getTrendEvent(long moment);    
}
