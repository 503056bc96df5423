/*
 * Holds one listener object, fixed at construction, for subclasses to wrap.
 */
package com.obsavio.util;

public abstract class ListenerEntry {

    protected final Object listener;

    protected ListenerEntry(final Object listener) {
        this.listener = listener;
    }

    public Object getListener() {
        return (this.listener);
    }
}
