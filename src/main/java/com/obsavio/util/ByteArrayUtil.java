package com.obsavio.util;

/**
 * Common functions for handling byte array.
 *
 */
public class ByteArrayUtil {
    /**
     * Ensures given array capacity, returning either the array or a
     * resized array.
     *
     * @param baIn     array
     * @param capacity minimum capacity
     */
    public static byte[] ensureCapacity(byte[] baIn, int capacity) {
        // Returns the same array when it is large enough, so callers must use the returned
        // reference. Growth is to exactly capacity, with no headroom.
        if (baIn.length < capacity) {
            byte[] ba = new byte[capacity];
            System.arraycopy(baIn, 0, ba, 0, baIn.length);
            baIn = ba;
        }
        return baIn;
    }

    /**
     * Copies data from one array to the other, starting at specified place in each array,
     * ending in the destination.
     *
     * @param dest   destination buffer
     * @param src    source buffer
     * @param destI  index in dest array to start copying to
     * @param srcI   index in src array to start copying from
     * @param length bytes to copy
     * @return destination buffer, valid in this call.
     */
    public static byte[] arrayCopyEnsuringCapacity(byte[] dest, byte[] src, int destI, int srcI, int length) {
        // E.g. destI 10 and length 5 grow dest to at least 15 bytes.
        dest = ensureCapacity(dest, length + destI);
        System.arraycopy(src, srcI, dest, destI, length);
        return dest;
    }

    /**
     * Appends data to buffer at at given location, enlarging the destination
     * array capacity if necessary.
     * This is equivalent to arrayCopyEnsuringCapacity(destinationBuffer,data,offset,0,data.length)
     *
     * @param buffer destination buffer
     * @param data   buffer to add
     * @return destination buffer, valid in this call.
     */
    public static byte[] append(byte[] buffer, int offset, byte[] data) {
        return arrayCopyEnsuringCapacity(buffer, data, offset, 0, data.length);
    }

    /**
     * Replaces bytes in a buffer with other bytes, shifting the following bytes
     * up or down as needed.
     *
     * @param buffer   the buffer
     * @param count    the number of bytes in the buffer
     * @param i        the index of the place to start replacing
     * @param oldCount the number of bytes at index i to replace
     * @param data     the replacement buffer
     * @return the new count for the buffer.
     */
    public static int replace(byte[] buffer, int count, int i, int oldCount, byte[] data) {
        // E.g. count 10, i 2, oldCount 3, data of 5 bytes: shift 2, the 5-byte tail at 5..9 moves
        // to 7..11, and newCount is 12.
        int shift = data.length - oldCount;
        int newCount = count + shift;
        // The buffer is never grown here; the caller must leave room for the larger count.
        if (newCount > buffer.length) {
            throw new ArrayIndexOutOfBoundsException();
        }
        if (shift != 0) {
            // System.arraycopy copies overlapping ranges within one array correctly in either
            // direction.
            System.arraycopy(buffer, i + oldCount, buffer, i + data.length, count - oldCount - i);
        }
        System.arraycopy(data, 0, buffer, i, data.length);
        return newCount;
    }

    /**
     * Replaces all occurrences of subarray in the array.
     *
     * @param buffer   the buffer
     * @param count    the number of bytes in the buffer
     * @param oldValue the value to replace
     * @param newValue the new value
     * @return the new count
     */
    public static int replace(byte[] buffer, int count, byte[] oldValue, byte[] newValue) {
        int i = 0;
        // After each replacement the search resumes past the inserted bytes, so a newValue
        // containing oldValue is not matched again.
        while (i >= 0 && i <= count - oldValue.length) {
            i = find(buffer, count, i, oldValue);
            if (i >= 0) {
                count = replace(buffer, count, i, oldValue.length, newValue);
                i = i + newValue.length;
            }
        }
        return count;
    }

    /**
     * Finds a byte array within a buffer, moving forward,
     * and starting at a given point.
     *
     * @param buffer      the buffer
     * @param count       the number of bytes in the buffer
     * @param bufferStart offset into the buffer at which to start
     * @param value       the bytes to find
     * @return -1 if not found, else the index of the match
     */
    public static int find(byte[] buffer, int count, int bufferStart, byte[] value) {
        // Only start positions where the whole value fits before count are tried; count bounds the
        // search, not buffer.length.
        for (int i = bufferStart; i <= count - value.length; i++) {
            int valuei = 0;
            while (valuei < value.length && buffer[i + valuei] == value[valuei]) {
                valuei++;
            }
            if (valuei == value.length) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds a single byte in a byte array, moving forward,
     * and starting at a given point.
     *
     * @param buffer      the buffer
     * @param count       the number of bytes in the buffer
     * @param bufferStart offset into the buffer at which to start
     * @param value       the byte to match
     * @return -1 if not found, else the index of the match
     */
    public static int find(byte[] buffer, int count, int bufferStart, byte value) {
        // A start at or beyond count returns -1.
        for (int i = bufferStart; i < count; i++) {
            if (buffer[i] == value) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds a single byte in a byte array, moving forward,
     * starting at the beginning.
     *
     * @param buffer the buffer
     * @param value  the byte to match
     * @return -1 if not found, else the index of the match
     */
    public static int find(byte[] buffer, byte value) {
        return find(buffer, buffer.length, 0, value);
    }

    /**
     * Appends one byte to the output.
     *
     * @param buffer buffer returned from prior calls
     * @param b      the byte to add
     * @return buffer (possibly larger)
     */
    public static byte[] add(byte[] buffer, byte b) {
        // Grows by exactly one byte per call, copying the whole array each time, and always writes
        // the last index.
        buffer = ensureCapacity(buffer, buffer.length + 1);
        buffer[buffer.length - 1] = b;
        return buffer;
    }

    /**
     * Compares size and elements of 2 buffers.
     */
    public static boolean equals(byte[] bufferA, byte[] bufferB) {
        // Two nulls are equal; one null is never equal to a non-null array.
        if (bufferA == null) {
            return bufferB == null;
        } else if (bufferB == null) {
            return false;
        } else if (bufferA.length != bufferB.length) {
            return false;
        } else {
            for (int i = 0; i < bufferA.length; i++) {
                if (bufferA[i] != bufferB[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Compares only indexes viewStart to viewEnd - 1 and ignores lengths; both arrays must be at
     * least viewEnd long.
     */
    public static boolean equals(byte[] bufferA, byte[] bufferB, int viewStart, int viewEnd) {
        if (bufferA == null) {
            return bufferB == null;
        } else if (bufferB == null) {
            return false;
        } else {
            for (int i = viewStart; i < viewEnd; i++) {
                if (bufferA[i] != bufferB[i]) {
                    return false;
                }
            }
            return true;
        }
    }

    public final static byte[] clone(byte[] in) {
        byte[] out = new byte[in.length];
        System.arraycopy(in, 0, out, 0, in.length);
        return out;
    }

    public final static void fill(byte[] array, byte value) {
        for (int i = 0; i < array.length; i++) {
            array[i] = value;
        }
    }
}
