/*
 * Named relative font sizes from XS to XXXL, stored as ints -8 to -1 with 0 meaning no relative
 * size, plus conversions to and from lowercase keywords.
 */
package com.obsavio.abstractgraphics;

public class RelativeFontSize {
    /**
     * All relative sizes are negative and rise with size, so XS is the smallest and XXXL, at -1,
     * the largest.
     */
    public static final int NO_RELATIVE_FONT_SIZE = 0;
    public static final int XS = -8;
    public static final int S = -7;
    public static final int M = -6;
    public static final int ML = -5;
    public static final int L = -4;
    public static final int XL = -3;
    public static final int XXL = -2;
    public static final int XXXL = -1;

    /**
     * Matching is case-sensitive: only lowercase keywords such as "xl" are accepted, and "XL"
     * throws despite the uppercase names in the message.
     */
    public static int getRelativeFontSize(String s) {
        if ("xs".equals(s))
            return XS;
        else if ("s".equals(s))
            return S;
        else if ("m".equals(s))
            return M;
        else if ("ml".equals(s))
            return ML;
        else if ("l".equals(s))
            return L;
        else if ("xl".equals(s))
            return XL;
        else if ("xxl".equals(s))
            return XXL;
        else if ("xxxl".equals(s))
            return XXXL;
        else
            throw new IllegalArgumentException("'" + s + "' is not a valid font size. Accepted values are XS, S, M, ML, L, XL, XXL and XXXL");
    }

    /**
     * NO_RELATIVE_FONT_SIZE (0) has no keyword, so it throws like any unknown value.
     */
    public static String getRelativeFontSizeString(int size) {
        switch (size) {
            case XS:
                return "xs";
            case S:
                return "s";
            case M:
                return "m";
            case ML:
                return "ml";
            case L:
                return "l";
            case XL:
                return "xl";
            case XXL:
                return "xxl";
            case XXXL:
                return "xxxl";
            default:
                throw new IllegalArgumentException();
        }
    }

}
