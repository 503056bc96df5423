package com.obsavio.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * A table keyed by hash: an Object key is stored as Hasher.hashCode(key), an int key as itself
 * and a long key as (int)(key ^ (key >>> 32)). Only the hash of a key is kept, so keys() yields
 * Integers of the hashes. Enumerations work on a snapshot and survive changes to the table.
 */
public class PureHashtable implements Serializable {

    private static final long serialVersionUID = 6353170712604238473L;

    private transient PureHashtableEntry table[];

    private transient int count;

    private int threshold;

    private float loadFactor;

    public PureHashtable(final int initialCapacity) {
        // Capacity 0 is allowed, as ParameterContainerImpl.readObject may pass it.
        this.loadFactor = 0.75f;
        this.table = new PureHashtableEntry[Math.max(initialCapacity, 1)];
        this.threshold = (int) (this.table.length * this.loadFactor);
    }

    public PureHashtable() {
        this(101);
    }

    public synchronized int size() {
        return this.count;
    }

    public synchronized boolean isEmpty() {
        return this.count == 0;
    }

    public synchronized Enumeration elements() {
        return new ArrayEnumeration(this.snapshot(false));
    }

    public synchronized Enumeration keys() {
        return new ArrayEnumeration(this.snapshot(true));
    }

    private Object[] snapshot(final boolean keys) {
        final Object[] result = new Object[this.count];
        int i = 0;
        for (int index = this.table.length; index-- > 0;) {
            for (PureHashtableEntry e = this.table[index]; e != null; e = e.next) {
                result[i++] = keys ? new Integer(e.hash) : e.value;
            }
        }
        return result;
    }

    public boolean containsKey(final Object key) {
        return this.containsKey(Hasher.hashCode(key));
    }

    public synchronized boolean containsKey(final int key) {
        return this.find(key) != null;
    }

    public Object get(final Object key) {
        return this.get(Hasher.hashCode(key));
    }

    public Object get(final long key) {
        return this.get(this.hashCode(key));
    }

    public synchronized Object get(final int key) {
        final PureHashtableEntry e = this.find(key);
        return e != null ? e.value : null;
    }

    private PureHashtableEntry find(final int key) {
        final int index = (key & 0x7FFFFFFF) % this.table.length;
        for (PureHashtableEntry e = this.table[index]; e != null; e = e.next) {
            if (e.hash == key) {
                return e;
            }
        }
        return null;
    }

    private void rehash() {
        final int oldCapacity = this.table.length;
        final PureHashtableEntry oldTable[] = this.table;

        final int newCapacity = oldCapacity * 2 + 1;
        final PureHashtableEntry newTable[] = new PureHashtableEntry[newCapacity];

        this.threshold = (int) (newCapacity * this.loadFactor);
        this.table = newTable;

        for (int i = oldCapacity; i-- > 0;) {
            for (PureHashtableEntry old = oldTable[i]; old != null;) {
                PureHashtableEntry e = old;
                old = old.next;

                final int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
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
    public synchronized Object put(final int key, final Object value) {
        final PureHashtableEntry old = this.find(key);
        if (old != null) {
            final Object oldValue = old.value;
            old.value = value;
            return oldValue;
        }

        if (this.count >= this.threshold) {
            this.rehash();
        }

        final int index = (key & 0x7FFFFFFF) % this.table.length;
        final PureHashtableEntry e = new PureHashtableEntry(key, value);
        e.next = this.table[index];
        this.table[index] = e;
        ++this.count;
        return null;
    }

    public Object remove(final Object key) {
        return this.remove(Hasher.hashCode(key));
    }

    /**
     * @return the removed value, or null if there was none
     */
    public synchronized Object remove(final int key) {
        final PureHashtableEntry tab[] = this.table;
        final int index = (key & 0x7FFFFFFF) % tab.length;
        PureHashtableEntry e = tab[index];
        for (PureHashtableEntry prev = null; e != null; prev = e, e = e.next) {
            if (e.hash == key) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                --this.count;
                return e.value;
            }
        }
        return null;
    }

    public synchronized void clear() {
        final PureHashtableEntry tab[] = this.table;
        for (int index = tab.length; --index >= 0;) {
            tab[index] = null;
        }
        this.count = 0;
    }

    /**
     * Writes the table length and count, then each entry as its int hash and its value.
     */
    private synchronized void writeObject(final ObjectOutputStream s)
            throws IOException {
        s.defaultWriteObject();

        s.writeInt(this.table.length);
        s.writeInt(this.count);

        for (int index = this.table.length - 1; index >= 0; index--) {
            for (PureHashtableEntry e = this.table[index]; e != null; e = e.next) {
                s.writeInt(e.hash);
                s.writeObject(e.value);
            }
        }
    }

    private synchronized void readObject(final ObjectInputStream s)
            throws IOException, ClassNotFoundException {
        s.defaultReadObject();

        final int length = s.readInt();
        int elements = s.readInt();

        this.table = new PureHashtableEntry[Math.max(length, 1)];
        this.count = 0;

        for (; elements > 0; elements--) {
            final int key = s.readInt();
            final Object value = s.readObject();
            this.put(key, value);
        }
    }

    static class PureHashtableEntry {

        final int hash;

        Object value;

        PureHashtableEntry next;

        PureHashtableEntry(final int hash, final Object value) {
            this.hash = hash;
            this.value = value;
        }
    }

}
