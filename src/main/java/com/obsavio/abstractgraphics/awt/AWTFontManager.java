package com.obsavio.abstractgraphics.awt;

import java.awt.Font;
import java.awt.FontMetrics;

/**
 * Maps an int size code to an AWT font and its metrics. In DefaultFontManager the code is a
 * relative size from -8 to -1.
 */
public interface AWTFontManager {
    /**
     * get the font for position oo screen
     * @param size position of font
     * @return font for given position
     */
    public Font getFont(int size);

    /**
     * get font matrics by position on screen
     * @param size position on screen
     * @return FOnt metrics by position
     */
    public FontMetrics getFontMetrics(int size);

}
