/*
 * Copies name and value pairs into a PropertyWritable, either from a parsed attribute list or from
 * another object's readable properties.
 */
package com.obsavio.abstractgraphics;

import com.obsavio.util.Attributes;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;

public class PropertyUtil {

    public static final void setAttributes(final Attributes attr, final PropertyWritable dst) {
        final int max = attr.getLength();
        for (int i = 0; i < max; i++) {
            // Attributes are applied in index order, and the boolean result of setProperty is
            // ignored.
            dst.setProperty(attr.getAttributeName(i), attr.getAttributeValue(i));
        }
    }

    public static final void transferProperties(final PropertyReadable src, final PropertyWritable dst, final PureHashtable skip) {
        for (Enumeration e = src.getPropertyNames(); e.hasMoreElements();) {
            final String propName = (String) e.nextElement();
            // A null skip table copies every property; otherwise any name present as a key in skip
            // is left out.
            if (skip == null || !skip.containsKey(propName)) {
                dst.setProperty(propName, src.getProperty(propName));
            }
        }
    }

}
