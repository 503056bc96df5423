package com.obsavio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Enumerates a single element once.
 */
public class UnaryEnumeration implements Enumeration {
    private Object element;
    private boolean done;

    public UnaryEnumeration(Object element) {
        this.element = element;
    }

    public boolean hasMoreElements() {
        return !done;
    }

    public Object nextElement() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        Object value = element;
        // Released so the enumeration does not keep the element alive.
        element = null;
        return value;
    }
}
