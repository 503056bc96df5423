package com.obsavio.monitoring.trend;

/**
 * A trend container that allows writing trend events.
 */
public interface WritableTrendContainer extends TrendContainer {

    /**
     * Returns the writable trend event for the given time.
     */
    TrendEvent getWritableTrendEvent(long time);
}
