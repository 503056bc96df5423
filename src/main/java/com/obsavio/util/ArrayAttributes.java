/*
 * Holds name/value string pairs in two parallel arrays, of which only the first paramCount slots
 * count as live. Entries are appended in order, found by linear search on name and read back by
 * index; the arrays grow on demand, while clear and copy reuse them.
 */
package com.obsavio.util;

public class ArrayAttributes implements ModifiableAttributes {
    private int paramCount;
    private String[] keys;
    private String[] values;

    public ArrayAttributes() {
    }

    public ArrayAttributes(Attributes a) {
        copy(a);
    }

    public ArrayAttributes(String name, String value) {
        addAttribute(name, value);
    }

    public void copy(Attributes a) {
        paramCount = a.getLength();
        // Reallocates only when the existing arrays are too short, so larger arrays are reused and
        // slots past paramCount keep old entries that getLength hides.
        if (keys == null || keys.length < paramCount) {
            keys = new String[paramCount];
            values = new String[paramCount];
        }
        for (int i = 0; i < paramCount; i++) {
            keys[i] = a.getAttributeName(i);
            values[i] = a.getAttributeValue(i);
        }
    }

    private void ensureCapacity(int capacity) {
        if (keys == null || keys.length < capacity) {
            // Adds 20 slots of slack so that consecutive adds rarely reallocate: the first add on
            // an empty object asks for 1 and gets arrays of 21.
            capacity += 20;
            keys = resize(keys, capacity);
            values = resize(values, capacity);
        }
    }

    public void addAttribute(String name, String value) {
        // A null value is dropped silently here, whereas setAttribute rejects it; duplicate names
        // are not checked, so getAttributeValue(name) returns the first one added.
        if (value == null) {
            return;
        }
        ensureCapacity(paramCount + 1);
        keys[paramCount] = name;
        values[paramCount] = value;
        paramCount++;
    }

    public void setAttribute(String key, String value) {
        if (value == null) {
            throw new IllegalArgumentException("Value may not be null");
        }
        int i = find(key);
        if (i >= 0) {
            values[i] = value;
        } else {
            addAttribute(key, value);
        }
    }

    public String getAttributeValue(String name) {
        int i = find(name);
        if (i >= 0) {
            return values[i];
        } else {
            return null;
        }
    }

    private int find(String name) {
        for (int i = 0; i < paramCount; i++) {
            if (keys[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    public int getLength() {
        return paramCount;
    }

    public String getAttributeName(int index) {
        return keys[index];
    }

    public String getAttributeValue(int index) {
        return values[index];
    }

    private String[] resize(String[] in, int requested) {
        String[] out = new String[requested];
        if (in != null) {
            System.arraycopy(in, 0, out, 0, Math.min(in.length, out.length));
        }
        return out;
    }

    public void clear() {
        paramCount = 0;
    }
}
