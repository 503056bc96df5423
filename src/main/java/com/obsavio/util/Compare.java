package com.obsavio.util;

/**
 * ArrayQueue uses this as a prioritizer; items that compare greater are dequeued first.
 */
public interface Compare {
    /**
     * Compares its two arguments for order.  Returns a negative integer,
     * zero, or a positive integer as the first argument is less than, equal
     * to, or greater than the second.
     *
     * @param o1 first object to compare
     * @param o2 second object to compare
     */
    public int compare(final Object o1, final Object o2);
}
