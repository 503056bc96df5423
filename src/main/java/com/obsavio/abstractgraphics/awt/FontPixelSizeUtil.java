/*
 * Builds and serves a table from pixel height to Font, filled by stepping point sizes upward so
 * each pixel height gets the font one size below the first size whose scaled height exceeds it.
 * The family comes from the Graphics fontName setting; a name ending in .ttf is loaded once from
 * that file into a cache shared by all instances, and other names are used as family names. A
 * request beyond the table rebuilds it up to the requested size.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

/**
 * A utility to create Fonts with a pixelsize
 */
public class FontPixelSizeUtil {
    /**
     * Shared by all instances and keyed by file name; holds the base font from which each size is
     * derived.
     */
    private static PureHashtable loadedFonts = new PureHashtable();
    /**
     * Once set, the configuration is no longer consulted and SansSerif is used.
     */
    private boolean fontNameNotFound;
    private final Logger logger = LogManager.getLogger(this);
    private Font[] fontsByPixelSize;
    private Toolkit tk = Toolkit.getDefaultToolkit();

    public FontPixelSizeUtil() {
        this(Toolkit.getDefaultToolkit(), 20);
    }

    public FontPixelSizeUtil(Toolkit tk,int maxSize) {
        this.tk = tk;
        setMaxFontSize(maxSize);
    }

	private void setMaxFontSize(int maxSize) {
        int idx = 0;
        int i = 2;
        Font font = createFont(1);
        fontsByPixelSize = new Font[maxSize+1];

        while (true) {
            Font font2 = createFont(i);
            FontMetrics m = tk.getFontMetrics(font2);
            int s = m.getAscent() + m.getDescent();
            // Pixel heights below 1.22 times this point size take the previous font: point 2 gives
            // us 2, so heights 0 and 1 get point 1; point 5 gives us 6, so heights 4 and 5 get
            // point 4.
            int us = (int)(i*1.22);
            while (idx < us) {
                // Stops after filling index maxSize, so all maxSize+1 entries are set.
                if (idx > maxSize) {
                    return;
                }
                fontsByPixelSize[idx] = font;
                idx++;
            }
            font = font2;
            i++;
        }
    }

    /**
     * get Font By Pixelheight
     * @param size
     * @return Font By Pixelheight
     */
    public Font getFontByPixelSize(int size) {
        if (size >= fontsByPixelSize.length) {
            // The whole table is rebuilt up to size, e.g. asking for 30 with 21 entries rebuilds
            // 31 entries.
            setMaxFontSize(size);
        }
        return fontsByPixelSize[size];
    }

    private Font createFont(int size) {
        final String fontName = getFontName();
        if (fontName.endsWith(".ttf")) {
            Font font = (Font) loadedFonts.get(fontName) ;
            if (font == null) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(fontName);
                    font = Font.createFont(Font.TRUETYPE_FONT, fileInputStream );
                }
                catch (Exception e) {
                    // The SansSerif font of the first requested size is cached under the file
                    // name, so later sizes derive from it.
                    logger.error("Unable to load Font TTF file. Using SansSerif font instead", e);
                    font = new Font("SansSerif", Font.PLAIN, size);
                } finally {
                    final FileInputStream fis = fileInputStream;
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                        }
                    }
                }
                loadedFonts.put(fontName, font);
            }
            // Each size is derived from the cached base font.
            font = font.deriveFont(Font.PLAIN, size);
            return font;
        }
        return new Font(getFontName(), Font.PLAIN, size);
    }

    private String getFontName() {
        if (!fontNameNotFound) {
            try {
                return Configuration.getConfiguration().getString("Graphics",  "fontName");
            } catch(MissingResourceException cnf) {
                fontNameNotFound = true; 
            }
        }
        return "SansSerif";
    }
}
