/*
 * Carries one moment of trend data: parameter values from the container base class plus the
 * monitor id, sampling interval and time they belong to. The empty constructor leaves all three at
 * zero for the setters to fill.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.util.parameter.ParameterValueContainerImpl;

import java.util.Date;

/**
 * Holds a single "slice" of trend values.
 */
public class SingleTrendEvent extends ParameterValueContainerImpl
    implements TrendEvent {
    static final long serialVersionUID = -5727974232167155542L;
    
    /** The monitor id this trend data is from */
    private int monitorId;
    /** The moment of time this event is from */
    private long time;
    /**
     * Interval the time belongs to; the case start trigger floors the case start time to this
     * value before comparing.
     */
    private int interval;
    
    public SingleTrendEvent() {}
    
    public SingleTrendEvent(int monitorId, int interval, long time) {
        this.monitorId = monitorId;
        this.interval = interval;
        this.time = time;
    }
    
    public int getInterval() {
        return interval;
    }

    /* (non-Javadoc)
     * @see com.obsavio.monitoring.trend.TrendEvent#getMonitorId()
     */
    public int getMonitorId()
    {
        return monitorId;
    }

    /* (non-Javadoc)
     * @see com.obsavio.monitoring.trend.TrendEvent#getTime()
     */
    public long getTime()
    {
        return time;
    }
    
    public void setInterval(int interval) {
        this.interval = interval;
    }
    
    public void setMonitorId(int monitorId) {
        this.monitorId = monitorId;
    }
    
    public void setTime(long time) {
        this.time = time;
    }
    
    /**
     * The time is printed through Date, so it is read as milliseconds since the epoch. The
     * interval is left out, and parameters appear only as a count.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        b.append("SingleTrendEvent: monitor=");
        b.append(monitorId);
        b.append(" time=");
        b.append(new Date(getTime()));
        b.append(" parameters=");
        b.append(getParameterCount());
        return b.toString();
    }
    
}
