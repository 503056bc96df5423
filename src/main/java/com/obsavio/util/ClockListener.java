package com.obsavio.util;

/**
 * Called on the Clock's own thread once per interval while registered.
 */
public interface ClockListener {
    /**
     * This method is called by Clock when a clock occurs
     */
    public void clockOccurred();
}
