package com.obsavio.monitoring.trend;

import com.obsavio.util.DatexEvent;

import java.io.Serializable;

/**
 * The event to stop the trends of a request from being sent.
 */
public class TrendStopRequest implements DatexEvent, Serializable {
    /** serial uid */
    private static final long serialVersionUID = 6544482643701692064L;
    
    /**
     * The local request id of the request to stop. Unique within one VM only.
     */
    private int localRequestId;
    
    /**
     * Stops trend updates of the given trend request.
     */
    public TrendStopRequest(TrendRequest origin) {
        // Copies only the id; origin must be non-null. Matching is by localRequestId alone, which
        // is unique within one VM only.
        this.localRequestId = origin.getLocalRequestId();
    }
    
    /**
     * Stops trend updates based on the trend request ID.
     */
    public TrendStopRequest(int localRequestId) {
        // For when only the id of the request is at hand.
        this.localRequestId = localRequestId;
    }

    /**
     * @return Returns the localRequestId.
     */
    public int getLocalRequestId() {
        return localRequestId;
    }
}
