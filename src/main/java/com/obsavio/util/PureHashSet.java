package com.obsavio.util;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A set keyed by hash, in the same way as PureHashtable. Only the hashes are kept, so elements()
 * yields Integers of the hashes.
 */
public class PureHashSet implements Serializable {

    private static final long serialVersionUID = -3095640853197264417L;

    private final PureHashtable table = new PureHashtable();

    public PureHashSet() {
    }

    public void put(Object key) {
        table.put(key, Boolean.TRUE);
    }

    public void put(int key) {
        table.put(key, Boolean.TRUE);
    }

    public boolean containsKey(Object key) {
        return table.containsKey(key);
    }

    public boolean containsKey(int key) {
        return table.containsKey(key);
    }

    public void remove(Object key) {
        table.remove(key);
    }

    public void remove(int key) {
        table.remove(key);
    }

    public Enumeration elements() {
        return table.keys();
    }

    public boolean isEmpty() {
        return table.isEmpty();
    }

    public void clear() {
        table.clear();
    }
}
