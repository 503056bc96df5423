/*
 * Attributes that have length 0 and find nothing.
 */
package com.obsavio.util;

/**
 * Attributes with no entries.
 */
public class EmptyAttributes implements Attributes {

    public EmptyAttributes() {
    }

    public int getLength() {
        return 0;
    }

    /**
     * Every index is out of range, since the length is 0.
     */
    public String getAttributeName(int index) {
        throw new ArrayIndexOutOfBoundsException(index);
    }

    public String getAttributeValue(int index) {
        throw new ArrayIndexOutOfBoundsException(index);
    }

    /**
     * A lookup by name returns null instead of throwing.
     */
    public String getAttributeValue(String name) {
        return null;
    }
}
