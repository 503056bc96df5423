package com.obsavio.monitoring.trend;

import com.obsavio.util.parameter.ParameterContainer;

import java.io.Serializable;
import java.util.Vector;

/**
 * A request sent by the client to receive an up-to-date data stream for the selected parameters.
 */
public class TrendUpdateRequest extends TrendRequest implements Serializable {
    /** serial uid */
    private static final long serialVersionUID = 2391731736904299924L;

    /**
     * Creates a new trend data request.
     * By default, no triggers are considered.
     * 
     * @param monitorId the monitor Id.
     * @param interval the interval.
     * @param params the trend parameters.
     */
    public TrendUpdateRequest(int monitorId, int interval, ParameterContainer params) {
        // Null triggers: every update is sent, with no TrendTrigger filtering.
        this(monitorId, interval, params, null);
    }

    /**
     * Creates a new trend data request.
     * 
     * @param monitorId the monitor Id.
     * @param interval the interval.
     * @param params the trend parameters.
     * @param triggers the trend filtering triggers, or null.
     */
    public TrendUpdateRequest(int monitorId, int interval, ParameterContainer params, Vector triggers) {
        // The local request id is assigned in TrendRequest's constructor, so every update request
        // gets a fresh one.
        super(monitorId, interval, params, triggers);
    }    
}
