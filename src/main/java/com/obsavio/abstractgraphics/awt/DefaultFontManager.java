/*
 * Maps eight relative size indices, -8 to -1, onto pixel font sizes scaled from a base height,
 * keeping a parallel array of fonts built for those pixel sizes. Each size setter rebuilds both
 * arrays; until one runs they are null, so after the default constructor lookups fail. Minimum and
 * maximum bounds clamp only the reported absolute sizes, not the cached fonts, and methods
 * touching the arrays are synchronized.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.FontManager;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;

public class DefaultFontManager implements FontManager,AWTFontManager {
    /**
     * Multipliers of the base height, index -8 at position 0 up to -1 at position 7.
     */
    private final static double[] relativeSizes = { .8, 1., 1.5,2., 3., 4.,5. ,6.};
    private int[] absoluteSizes;
    private Font[] fonts;
    private int maxSize = Integer.MAX_VALUE;
    private int minSize = 0;
    private double baseHeight = 10;
    private final Toolkit tk = Toolkit.getDefaultToolkit();
    private final FontPixelSizeUtil fontCreator = new FontPixelSizeUtil(tk,20);

    public DefaultFontManager() {
    }

    public DefaultFontManager(int baseHeight) {
        setBaseHeight(baseHeight);
    }

    // relative sizes run from -8 (XXXL) to -1 (XS)
    private int getArrayIndex(int idx) {
        // Shifts -8..-1 to 0..7, e.g. -6 becomes 2.
        return idx - -8;
    }

    /**
     * Sets the max font size that might be used. Will ensure that fonts can't be displayed bigger
     * than that.
     * @param size size in pixels
     */
    public synchronized void setMaxFontSize(int size) {
        maxSize = size;
        updateFontSizes();

    }

    public synchronized void setMinFontSize(int size) {
        minSize = size;
        updateFontSizes();
    }

    public synchronized void setAll(double baseSize, int minSize, int maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
        // Bounds are stored first so the single rebuild in setBaseHeight uses all three values.
        setBaseHeight(baseSize);
    }


    public synchronized int getAbsoluteFontSize(int idx) {
    	if (idx < -8 || idx > -1) {
    		throw new IllegalArgumentException("font-size must be one of XS, S, M, ML, L, XL, XXL, XXXL");
    	}
        if (absoluteSizes==null) {
            throw new IllegalStateException("FontManager not initialized");
        }
        int size = absoluteSizes[getArrayIndex(idx)];
        // With base 10, index -8 gives 8; with minSize 12 the reported size is 12, though getFont
        // still returns the 8 pixel font.
        if (size>maxSize) {
            size = maxSize;
        } else if (size<minSize) {
            size = minSize;
        }
        return size;
    }

    public synchronized void setBaseHeight(double baseHeight) {
        this.baseHeight = baseHeight;
        updateFontSizes();
    }

    private void updateFontSizes() {
    	int length = 8;
        absoluteSizes = new int[length];
        fonts = new Font[length];
        for (int i = -8; i <= -1; i++) {
            int idx = getArrayIndex(i);
            // Truncated to int, e.g. base 12.5 times 1.5 gives 18.
            int size =(int)(relativeSizes[idx]*baseHeight);
            fonts[idx] = findFont(size);
            absoluteSizes[idx] = size;
        }
    }

    private Font createFont(int size) {
            return new Font("SansSerif", Font.PLAIN, size);
    }

    private Font findFont(int size) {
        return fontCreator.getFontByPixelSize(size);
    }

    public int getStringWidthForAbsoluteSize(int size,String s) {
        if (s==null) return 0;
        // Builds a plain SansSerif font of that point size, not the pixel-size font cached for
        // relative sizes.
        Font f = createFont(size);
        return tk.getFontMetrics(f).stringWidth(s);
    }

    public synchronized int getStringWidthForRelativeSize(int size,String s) {
        if (s==null) return 0;
        Font f = fonts[getArrayIndex(size)];
        return tk.getFontMetrics(f).stringWidth(s);
    }

    public synchronized Font getFont(int size) {
        return fonts[getArrayIndex(size)];
    }

    public FontMetrics getFontMetrics(int size) {
        return tk.getFontMetrics(getFont(size));
    }

}
