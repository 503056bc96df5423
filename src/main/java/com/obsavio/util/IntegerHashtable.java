/*
 * Maps int keys to int values in a chained hash table whose bucket index is the key with its sign
 * bit cleared, modulo the table length. Object keys are reduced to an int through Hasher.hashCode
 * and long keys by folding their two halves, and only that int identifies an entry. A lookup that
 * misses returns a configurable default value, -1 unless changed. The table grows to twice its
 * size plus one when the entry count reaches the threshold, and serialization writes raw key/value
 * pairs and rebuilds the chains when read back.
 */
package com.obsavio.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.NoSuchElementException;

public class IntegerHashtable implements Cloneable, Serializable {

    private static final long serialVersionUID = 2123320614668698474L;

    /**
     * Bucket array; each slot heads a singly linked chain through next. Transient because
     * writeObject stores the entries itself.
     */
    private transient IntegerHashtableEntry table[];

    /**
     * Number of entries across all chains.
     */
    private transient int count;

    /**
     * Entry count at which the next new key triggers a rehash: capacity times loadFactor, e.g. 101
     * * 0.75 = 75.
     */
    private int threshold;

    private float loadFactor;

    /**
     * Returned by get, put and remove when the key is absent; containsKey is the way to tell a
     * miss from a stored value equal to it.
     */
    private int defaultValue = -1;

    public IntegerHashtable(final int initialCapacity, final float loadFactor) {
        // A non-positive capacity or load factor throws IllegalArgumentException.
        if (initialCapacity <= 0 || loadFactor <= 0.0) {
            throw new IllegalArgumentException();
        }
        this.loadFactor = loadFactor;
        this.table = new IntegerHashtableEntry[initialCapacity];
        this.threshold = (int) (initialCapacity * loadFactor);
    }

    public IntegerHashtable(final int initialCapacity) {
        this(initialCapacity, 0.75f);
    }

    public IntegerHashtable() {
        this(101, 0.75f);
    }

    public synchronized int size() {
        return this.count;
    }

    public synchronized boolean isEmpty() {
        return this.count == 0;
    }

    /**
     * The enumerator keeps the bucket array current at this call; elements() yields each value as
     * an Integer, while keys() yields the entry objects themselves rather than Integer keys.
     */
    public synchronized Enumeration elements() {
        return new IntegerHashtableEnumerator(this.table, false);
    }

    public synchronized Enumeration keys() {
        return new IntegerHashtableEnumerator(this.table, true);
    }

    /**
     * Values are not indexed, so this scans every chain.
     */
    public synchronized boolean contains(final int value) {
        final IntegerHashtableEntry tab[] = this.table;
        for (int i = tab.length; i-- > 0;) {
            for (IntegerHashtableEntry e = tab[i]; e != null; e = e.next) {
                if (e.value == value) {
                    return (true);
                }
            }
        }
        return (false);
    }

    public boolean containsKey(final Object key) {
        return this.containsKey(Hasher.hashCode(key));
    }

    public synchronized boolean containsKey(final int key) {
        final IntegerHashtableEntry tab[] = this.table;
        // Clearing the sign bit keeps the index non-negative: key -5 becomes 0x7FFFFFFB, which
        // modulo 101 is bucket 29.
        final int index = (key & 0x7FFFFFFF) % tab.length;

        for (IntegerHashtableEntry e = tab[index]; e != null; e = e.next) {
            // Entries match on the int key alone, with no further equality check.
            if (e.hash == key) {
                return (true);
            }
        }

        return (false);
    }

    public synchronized int get(final Object key) {
        return this.get(Hasher.hashCode(key));
    }

    /**
     * The long key is folded to an int by XOR of its high and low halves before the lookup.
     */
    public synchronized int get(final long key) {
        return this.get(this.hashCode(key));
    }

    public synchronized int get(final int key) {
        final IntegerHashtableEntry tab[] = this.table;
        final int index = (key & 0x7FFFFFFF) % tab.length;

        for (IntegerHashtableEntry e = tab[index]; e != null; e = e.next) {
            if (e.hash == key) {
                return (e.value);
            }
        }

        return (this.defaultValue);
    }

    /**
     * Grows from n to 2n + 1 buckets (101 becomes 203) and relinks the existing entry objects into
     * the new array instead of copying them.
     */
    private void rehash() {
        final int oldCapacity = this.table.length;
        final IntegerHashtableEntry oldTable[] = this.table;

        final int newCapacity = oldCapacity * 2 + 1;
        final IntegerHashtableEntry newTable[] = new IntegerHashtableEntry[newCapacity];

        this.threshold = (int) (newCapacity * this.loadFactor);
        this.table = newTable;

        for (int i = oldCapacity; i-- > 0;) {
            for (IntegerHashtableEntry old = oldTable[i]; old != null;) {
                IntegerHashtableEntry e = old;
                old = old.next;

                final int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
    }

    /**
     * Example: 1L << 32 folds to 1, the same int as key 1, so both reach the same entry.
     */
    private int hashCode(final long key) {
        return (int) (key ^ (key >>> 32));
    }

    public synchronized int put(final long key, final int value) {
        return this.put(this.hashCode(key), value);
    }

    public synchronized int put(final Object key, final int value) {
        return this.put(Hasher.hashCode(key), value);
    }

    /**
     * Returns the previous value, or defaultValue when the key was new.
     */
    public synchronized int put(final int key, final int value) {
        final IntegerHashtableEntry tab[] = this.table;
        final int index = (key & 0x7FFFFFFF) % tab.length;

        for (IntegerHashtableEntry e = tab[index]; e != null; e = e.next) {
            if (e.hash == key) {
                final int old = e.value;
                e.value = value;
                return (old);
            }
        }

        // Growth is checked only when a new entry is needed; after rehash the call repeats so the
        // index is recomputed against the larger table.
        if (this.count >= this.threshold) {
            this.rehash();
            return (this.put(key, value));
        }

        final IntegerHashtableEntry e = new IntegerHashtableEntry(key);
        e.value = value;
        // New entries go to the head of their bucket's chain.
        e.next = tab[index];
        tab[index] = e;
        ++this.count;
        return (this.defaultValue);
    }

    public int increment(final long key, final int increment) {
        return this.increment(this.hashCode(key), increment);
    }

    public int increment(final Object key, final int increment) {
        return this.increment(Hasher.hashCode(key), increment);
    }

    /**
     * Returns the value before the addition; a missing key starts from defaultValue, so with the
     * default -1, increment(k, 1) on an empty table stores 0 and returns -1.
     */
    public synchronized int increment(final int key, final int increment) {
        final int value = this.get(key);
        this.put(key, value + increment);
        return (value);
    }

    public synchronized int remove(final long key) {
        return this.remove(this.hashCode(key));
    }

    public synchronized int remove(final Object key) {
        return this.remove(Hasher.hashCode(key));
    }

    /**
     * Unlinks the matching entry, repointing the bucket head when it is first in its chain, and
     * returns its value or defaultValue.
     */
    public synchronized int remove(final int key) {
        final IntegerHashtableEntry tab[] = this.table;
        final int index = (key & 0x7FFFFFFF) % tab.length;
        IntegerHashtableEntry e = tab[index];
        for (IntegerHashtableEntry prev = null; e != null; prev = e, e = e.next) {
            if (e.hash == key) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                --this.count;
                return (e.value);
            }
        }
        return (this.defaultValue);
    }

    /**
     * Empties every bucket but keeps the current capacity and threshold.
     */
    public synchronized void clear() {
        final IntegerHashtableEntry tab[] = this.table;
        for (int index = tab.length; --index >= 0;) {
            tab[index] = null;
        }
        this.count = 0;
    }

    /**
     * Copies the bucket array and, through IntegerHashtableEntry.clone, every chain, so the
     * clone's entries are separate objects; count, threshold, loadFactor and defaultValue come
     * over through super.clone.
     */
    public synchronized Object clone() {
        try {
            final IntegerHashtable t = (IntegerHashtable) super.clone();
            t.table = new IntegerHashtableEntry[this.table.length];
            for (int i = this.table.length; i-- > 0;) {
                t.table[i] = this.table[i] != null ? (IntegerHashtableEntry) this.table[i].clone()
                        : null;
            }
            return (t);
        } catch (final CloneNotSupportedException e) {
            // Cannot occur, since the class implements Cloneable.
            throw new InternalError();
        }
    }

    /**
     * After the default fields (threshold, loadFactor, defaultValue), writes the capacity, the
     * count, then one key/value int pair per entry.
     */
    private synchronized void writeObject(final ObjectOutputStream s)
            throws IOException {
        s.defaultWriteObject();

        s.writeInt(this.table.length);
        s.writeInt(this.count);

        for (int index = this.table.length - 1; index >= 0; index--) {
            IntegerHashtableEntry entry = this.table[index];

            while (entry != null) {
                s.writeInt(entry.hash);
                s.writeInt(entry.value);
                entry = entry.next;
            }
        }
    }

    private synchronized void readObject(final ObjectInputStream s)
            throws IOException, ClassNotFoundException {
        s.defaultReadObject();

        // The new table is sized from the stored count, capped at the old capacity.
        final int origlength = s.readInt();
        int elements = s.readInt();

        // Example: 2 entries at load factor 0.75 give (int) 1.5 + 0 + 3 = 4, which exceeds the
        // count and is even, so it drops to 3.
        int length = (int) (elements * this.loadFactor) + (elements / 20) + 3;
        if (length > elements && (length & 1) == 0) {
            length--;
        }
        if (origlength > 0 && length > origlength) {
            length = origlength;
        }

        this.table = new IntegerHashtableEntry[length];
        this.count = 0;

        // Each pair goes back through put, which rebuilds the chains and may rehash as the table
        // fills.
        for (; elements > 0; elements--) {
            final int key = s.readInt();
            final int value = s.readInt();
            this.put(key, value);
        }
    }

    public int getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(final int defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * One chain node; hash holds the int key itself and value its mapped int.
     */
    class IntegerHashtableEntry implements Serializable {

        private static final long serialVersionUID = 2123320614668698474L;

        final int hash;

        int value;

        transient IntegerHashtableEntry next;

        /**
         * Integer handed out by elements(), made on first request from the value at that moment.
         */
        transient Object valueObject;

        IntegerHashtableEntry(final int hash) {
            this.hash = hash;
        }

        /**
         * Recursively clones the rest of the chain, so the copy is a complete chain of new nodes;
         * valueObject is not carried over.
         */
        @Override
        protected Object clone() {
            final IntegerHashtableEntry entry = new IntegerHashtableEntry(
                    this.hash);
            entry.value = this.value;
            entry.next = this.next != null ? (IntegerHashtableEntry) this.next.clone()
                    : null;
            return (entry);
        }

        @Override
        public int hashCode() {
            return (this.hash);
        }

        private Object getValueObject() {
            if (this.valueObject == null)
                this.valueObject = new Integer(this.value);
            return (this.valueObject);
        }
    }

    /**
     * Walks the buckets from the last index down, following each chain; entry holds the next node
     * to return.
     */
    static class IntegerHashtableEnumerator implements Enumeration {

        int index;

        IntegerHashtableEntry table[];

        IntegerHashtableEntry entry;

        boolean keys;

        IntegerHashtableEnumerator(final IntegerHashtableEntry table[],
                final boolean keys) {
            this.table = table;
            this.index = table.length;
            this.keys = keys;
        }

        /**
         * Moves to the next non-empty bucket and leaves its head in entry, so nextElement can
         * return it without scanning again.
         */
        public boolean hasMoreElements() {
            if (this.entry != null) {
                return (true);
            }
            while (this.index-- > 0) {
                if ((this.entry = this.table[this.index]) != null) {
                    return (true);
                }
            }
            return (false);
        }

        /**
         * Works without a prior hasMoreElements call; throws NoSuchElementException once every
         * bucket is spent.
         */
        public Object nextElement() {
            if (this.entry == null) {
                while (this.index-- > 0
                        && (this.entry = this.table[this.index]) == null) {
                    // keep going
                }
            }
            if (this.entry != null) {
                final IntegerHashtableEntry e = this.entry;
                this.entry = e.next;
                return (this.keys ? e : e.getValueObject());
            }
            throw new NoSuchElementException("IntegerHashtableEnumerator");
        }
    }

}
