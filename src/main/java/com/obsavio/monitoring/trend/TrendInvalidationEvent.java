package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorRelatedObject;
import com.obsavio.util.DatexEvent;

import java.io.Serializable;

/**
 * Indicates all trend data for this monitor is invalid.
 * This event tells which monitor's trend values must be discarded. 
 */
public class TrendInvalidationEvent implements DatexEvent, MonitorRelatedObject, Serializable {
    
    /** serial uid */
    private static final long serialVersionUID = 7521014330484367884L;
    
    /**
     * The monitor's ID.
     */
    private int monitorId;
    
    
    /**
     * Creates the trend invalidation event.
     * 
     * @param monitor the monitor that all trend data is to be invalidated. 
     */
    public TrendInvalidationEvent(Monitor monitor) {
        // Only the id is kept, so the event serializes without the Monitor object; monitor must be
        // non-null.
        this.monitorId = monitor.getMonitorId();
    }
    
    
    public int getMonitorId() {
        return monitorId;
    }
    
}
