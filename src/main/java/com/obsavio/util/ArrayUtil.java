/*
 * Static helpers that print arrays of any element type and build typed arrays through reflection
 * from a list, an enumeration or a string.
 */
package com.obsavio.util;

import com.obsavio.util.config.BasicStringToObjectMapping;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.List;

/**
 * Common (in-)sanity functions for handling arrays.
 *
 */
public class ArrayUtil {
    public static String toString(Object array) {
        StringBuffer b = new StringBuffer();
        for (int i = 0, len = Array.getLength(array); i < len; i++) {
            if (i > 0) {
                b.append(',');
            }
            b.append(Array.get(array, i));
        }
        return b.toString();
    }

    public static Object toArray(List l, Class clazz) {
        int length = l.size();
        Object a = Array.newInstance(clazz, length);
        for (int i = 0; i < length; i++) {
            // Array.set unwraps wrapper objects when clazz is a primitive type, and throws
            // IllegalArgumentException for an element that does not fit.
            Array.set(a, i, l.get(i));
        }
        return a;
    }

    public static Object toArray(Enumeration e, Class clazz) {
        List l = new LinkedList();
        while (e.hasMoreElements()) {
            l.add(e.nextElement());
        }
        return toArray(l, clazz);
    }

    public static Object toArray(String s, Class clazz) {
        // The string is turned into elements for the requested class by
        // BasicStringToObjectMapping.toVector, then copied like any list.
        return toArray(new BasicStringToObjectMapping().toVector(s, clazz), clazz);
    }

    public static short[] copy(short[] source) {
        short[] dest = new short[source.length];
        System.arraycopy(source, 0, dest, 0, source.length);
        return dest;
    }
}
