package com.obsavio.monitoring.trend;

/**
 * A handler for various trend events.
 * The trend events are responses to initial download requests and data update requests.
 */
public interface TrendListener {
    
    /**
     * Adds a trend data chunk that has arrived in response to an initial download request.
     * This event informs the event receiver that there is a new trend packet received in response
     * to the original trend request. 
     */
    void handle(TrendDownloadPacket trendDownloadPacket);

    /**
     * Invalidates trend data.
     * This indicates that the sender does not have any more trend data for the monitor.
     */
    void handle(TrendInvalidationEvent invalidationEvent);
    
    /**
     * The event that informs the receiver about the status of the trend download.
     */
    void handle(TrendDownloadStatusEvent trendDataStorageReadyEvent);
}
