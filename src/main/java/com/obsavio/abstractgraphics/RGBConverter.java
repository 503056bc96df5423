/*
 * Packs and unpacks colours as ints with 0xFF in the top byte, and derives faded and inverted
 * colours from them.
 */
package com.obsavio.abstractgraphics;

public class RGBConverter {

    /**
     * Every named colour carries 0xFF in the top byte; impossible is 0, which differs from each of
     * them.
     */
    public static final int black = 0xFF << 24;
    public static final int red = (0xFF << 24) + (0xFF << 16);
    public static final int green = (0xFF << 24) + (0xFF << 8);
    public static final int blue = (0xFF << 24) + (0xFF);
    public static final int yellow = (0xFF << 24) + (0xFF << 16) + (0xFF << 8);
    public static final int magenta = (0xFF << 24) + (0xFF << 16) + (0xFF);
    public static final int cyan = (0xFF << 24) + (0xFF << 8) + (0xFF);
    public static final int white = (0xFF << 24) + (0xFF << 16) + (0xFF << 8) + (0xFF);
    public static final int impossible = 0;

    /* Returns 0..255 */
    public static int getRed(int rgb) {
        // Subtracting black removes the top byte: red (0xFFFF0000) minus black is 0xFF0000, and
        // dividing by 65536 gives 255. This holds only for colours whose top byte is exactly 0xFF.
        return ((rgb - black) / 65536);
    }

    public static int getGreen(int rgb) {
        return ((rgb - black) % 65536) / 256;
    }

    /* Returns 0..255 */
    public static int getBlue(int rgb) {
        return ((rgb - black) % 256);
    }

    public static int getRGB(int r, int g, int b) {
        return (r * 65536 + g * 256 + b + black);
    }

    /**
     * Scales each channel by the factor over 255 with integer division, so a red of 200 faded by
     * 128 gives 200*128/255 = 100.
     */
    public static int fadeRGB(int rgb, int faderPercentage0_255) {
        return getRGB(
            getRed(rgb) * faderPercentage0_255 / 255,
            getGreen(rgb) * faderPercentage0_255 / 255,
            getBlue(rgb) * faderPercentage0_255 / 255 );
    }

    /**
     * Inverts each channel, so white becomes black and red (255,0,0) becomes cyan (0,255,255).
     */
    public static int opposite(int rgb) {
        return getRGB(
            255 - getRed(rgb),
            255 - getGreen(rgb),
            255 - getBlue(rgb));
    }

}
