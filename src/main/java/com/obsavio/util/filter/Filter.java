package com.obsavio.util.filter;

/**
 * A common interface for filtering implementations.
 */
public interface Filter {
    /**
     * Returns <tt>true</tt> if the provided object should be accepted by this filter,
     * and <tt>false</tt> otherwise.
     */
    public boolean accept(Object object);
}
