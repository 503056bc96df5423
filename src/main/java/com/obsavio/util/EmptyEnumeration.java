package com.obsavio.util;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class EmptyEnumeration implements Enumeration {
    /**
     * The enumeration has no state, so one instance can be shared.
     */
    private static final EmptyEnumeration INSTANCE = new EmptyEnumeration();

    public EmptyEnumeration() {
    }

    public static Enumeration getInstance() {
        return INSTANCE;
    }

    public boolean hasMoreElements() {
        return false;
    }

    public Object nextElement() {
        throw new NoSuchElementException();
    }
}
