/*
 * Holds the packed RGB values of the monitor's named colors. Each value is computed once from its
 * red, green and blue components by RGBConverter.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.RGBConverter;

public class MonitorRGBColors
{
    public static final int BLACK = RGBConverter.getRGB(0, 0, 0);
    public static final int RED = RGBConverter.getRGB(0xFF, 0x55, 0x66);
    public static final int GREEN = RGBConverter.getRGB(0x55, 0xFF, 0x55);
    public static final int YELLOW = RGBConverter.getRGB(0xFF, 0xFF, 0x66);
    public static final int BLUE = RGBConverter.getRGB(0x00, 0xAE, 0xF6);
    public static final int ORANGE = RGBConverter.getRGB(0xF2, 0x7D, 0x00);   
    public static final int WHITE = RGBConverter.getRGB(255, 255, 255);
    
    /**
     * The light red, green and yellow entries use the same components as RED, GREEN and YELLOW,
     * written in decimal: 0xFF, 0x55, 0x66 is 255, 85, 102.
     */
    public static final int LTRED = RGBConverter.getRGB(255, 85, 102);
    public static final int LTGREEN = RGBConverter.getRGB(85, 255, 85);
    public static final int LTYELLOW = RGBConverter.getRGB(255, 255, 102);
    public static final int LTGRAY = RGBConverter.getRGB(153, 153, 187);
    public static final int GRAY = RGBConverter.getRGB(102, 102, 136);

    
    public static final int VIOLET = RGBConverter.getRGB(234, 0, 237);
}
