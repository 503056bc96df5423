package com.obsavio.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A table keyed by hash: an Object key is stored as Hasher.hashCode(key), an int key as itself
 * and a long key as (int)(key ^ (key >>> 32)). Only the hash of a key is kept, so keys() yields
 * Integers of the hashes. Enumerations work on a snapshot and survive changes to the table.
 */
public class PureHashtable implements Serializable {

    private static final long serialVersionUID = 6353170712604238473L;

    /** Values by the Integer of their key's hash */
    private final Hashtable table;

    public PureHashtable(final int initialCapacity) {
        // Capacity 0 is allowed, as ParameterContainerImpl.readObject may pass it.
        this.table = new Hashtable(Math.max(initialCapacity, 1));
    }

    public PureHashtable() {
        this(101);
    }

    public int size() {
        return this.table.size();
    }

    public boolean isEmpty() {
        return this.table.isEmpty();
    }

    public Enumeration elements() {
        return new Vector(this.table.values()).elements();
    }

    public Enumeration keys() {
        return new Vector(this.table.keySet()).elements();
    }

    public boolean containsKey(final Object key) {
        return this.containsKey(Hasher.hashCode(key));
    }

    public boolean containsKey(final int key) {
        return this.table.containsKey(new Integer(key));
    }

    public Object get(final Object key) {
        return this.get(Hasher.hashCode(key));
    }

    public Object get(final long key) {
        return this.get(this.hashCode(key));
    }

    public Object get(final int key) {
        return this.table.get(new Integer(key));
    }

    private int hashCode(final long key) {
        return (int) (key ^ (key >>> 32));
    }

    public Object put(final Object key, final Object value) {
        return this.put(Hasher.hashCode(key), value);
    }

    public Object put(final long key, final Object value) {
        return this.put(this.hashCode(key), value);
    }

    /**
     * @return the previous value stored under the key, or null
     */
    public Object put(final int key, final Object value) {
        return this.table.put(new Integer(key), value);
    }

    public Object remove(final Object key) {
        return this.remove(Hasher.hashCode(key));
    }

    /**
     * @return the removed value, or null if there was none
     */
    public Object remove(final int key) {
        return this.table.remove(new Integer(key));
    }

    public void clear() {
        this.table.clear();
    }
}
