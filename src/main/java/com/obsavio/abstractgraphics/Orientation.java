/*
 * Maps the keywords "vertical" and "horizontal" to byte constants and back, throwing
 * IllegalArgumentException on anything else.
 */
package com.obsavio.abstractgraphics;

public class Orientation {
    public static final byte HORIZONTAL = 100;
    public static final byte VERTICAL = 101;

    public static byte getOrientation(String s) {
        if ("vertical".equals(s))
            return VERTICAL;
        if ("horizontal".equals(s))
            return HORIZONTAL;
        throw new IllegalArgumentException(s);
    }

    public static String getOrientationString(byte orientation) {
        switch (orientation) {
            case HORIZONTAL:
                return "horizontal";
            case VERTICAL:
                return "vertical";
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only HORIZONTAL maps to VERTICAL; every other value, including an invalid one, returns
     * HORIZONTAL without throwing.
     */
    public static byte opposite(byte orientation) {
        return orientation == HORIZONTAL ? VERTICAL : HORIZONTAL;
    }
}
