/*
 * Maps horizontal and vertical alignment keywords to byte constants and back; unknown keywords or
 * values throw IllegalArgumentException.
 */
package com.obsavio.abstractgraphics;

public class Alignment {
    /**
     * The horizontal values (1, 4, 8) and vertical values (0x02, 0x10, 0x20, 0x40) each use a
     * separate bit, so no horizontal value shares a bit with a vertical one.
     */
    public static final byte LEFT = 4;
    public static final byte RIGHT = 8;
    public static final byte CENTER = 1;

    public static final byte TOP = 0x10;
    public static final byte BOTTOM = 0x20;
    public static final byte MIDDLE = 0x02;
    public static final byte BASELINE = 0x40;

    /**
     * Matching is case-sensitive, so "Left" throws, and so does null.
     */
    public static byte getAlignment(String s) {
        if ("left".equals(s))
            return LEFT;
        if ("right".equals(s))
            return RIGHT;
        if ("center".equals(s))
            return CENTER;
        throw new IllegalArgumentException(s);
    }

    /**
     * Only the three horizontal constants are accepted; a vertical value such as TOP, or any other
     * value, reaches the default and throws.
     */
    public static String getAlignmentString(byte alignment) {
        switch (alignment) {
            case LEFT:
                return "left";
            case RIGHT:
                return "right";
            case CENTER:
                return "center";
            default:
                throw new IllegalArgumentException();
        }
    }

    public static byte getVerticalAlignment(String s) {
        if ("top".equals(s))
            return TOP;
        if ("bottom".equals(s))
            return BOTTOM;
        if ("middle".equals(s))
            return MIDDLE;
        if ("baseline".equals(s))
            return BASELINE;
        throw new IllegalArgumentException(s);
    }

    public static String getVerticalAlignmentString(byte alignment) {
        switch (alignment) {
            case TOP:
                return "top";
            case BOTTOM:
                return "bottom";
            case MIDDLE:
                return "middle";
            case BASELINE:
                return "baseline";
            default:
                throw new IllegalArgumentException();
        }
    }
}
