/*
 * Converts objects to and from Java serialization byte arrays, and builds on that to measure
 * serialized size and make deep copies. object2ByteArray and byteArray2Object are the two
 * primitives; sizeOf and clone chain them, so every object reached from the argument must be
 * serializable.
 */
package com.obsavio.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectUtil {

    public static final int BUF_SIZE = 65536;

    /**
     * Returns -1 when serialization fails, for example on a non-serializable object.
     */
    public static int sizeOf(final Object obj) {
        try {
            return ((ObjectUtil.object2ByteArray(obj)).length);
        } catch (final IOException e) {
            return -1;
        }
    }

    public static byte[] object2ByteArray(final Object obj) throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream(
                ObjectUtil.BUF_SIZE);
        final ObjectOutputStream oos = new ObjectOutputStream(baos);
        oos.writeObject(obj);
        final byte rv[] = baos.toByteArray();
        oos.close();
        return (rv);
    }

    public static Object byteArray2Object(final byte bytes[])
            throws IOException, ClassNotFoundException {
        final ObjectInputStream ois = new ObjectInputStream(
                new BufferedInputStream(new ByteArrayInputStream(bytes),
                        ObjectUtil.BUF_SIZE));
        final Object obj = ois.readObject();
        ois.close();
        return (obj);
    }

    /**
     * Deep copy through a full serialize and deserialize round trip; failures are rethrown
     * unchecked inside RuntimeExceptionWrapper.
     */
    public static Object clone(final Object obj) {
        try {
            return (ObjectUtil.byteArray2Object(ObjectUtil.object2ByteArray(obj)));
        } catch (final ClassNotFoundException e) {
            throw new RuntimeExceptionWrapper(e);
        } catch (final IOException e) {
            throw new RuntimeExceptionWrapper(e);
        }
    }

    /**
     * Two nulls are equal and one null is not; otherwise the result is o1.equals(o2).
     */
    public static boolean equals(final Object o1, final Object o2) {
        if (o1 == null) {
            return o2 == null;
        }

        if (o2 == null) {
            return (false);
        }

        return (o1.equals(o2));
    }

}
