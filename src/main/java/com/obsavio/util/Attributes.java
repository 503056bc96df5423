/*
 * Read access to indexed name/value string pairs, by position or name.
 */
package com.obsavio.util;

public interface Attributes {
    public int getLength();

    public String getAttributeName(int index);

    public String getAttributeValue(int index);

    public String getAttributeValue(String name);
}
