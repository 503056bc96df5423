/*
 * Extends the AWT adapter with optional antialiasing: shape antialiasing is switched on once for
 * each Graphics passed to setGraphics, while text antialiasing is decided again before every
 * string from the last font size set. Both flags are fixed at construction, either given directly
 * or read as booleans under a scope from a Configuration, and are passed on to the graphics of
 * offscreen images it creates.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.OffscreenImage;
import com.obsavio.util.Configuration;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Graphics to support anti-alias if properties contain
 * <ul>
 * <li>antialias=true -> antialias will be used for lines and shapes</li>
 * <li>textAntialias=true > antialias will be used for text</li>
 * </ul>
 *
 */
public class AWTGraphicsAntialiasing extends AWTGraphics {
    private final boolean useAntiAlias;
    private final boolean useTextAntialias;

    /**
     * Kept here because the parent's pixel size field is private and drawString needs it.
     */
    private int pixelFontSize;
    private int minimumFontSizeForAntialias = 23;

    public AWTGraphicsAntialiasing(Component source, Configuration conf, String scope) {
        this(source, conf.getBoolean(scope, "antialias"), conf.getBoolean(scope, "textAntialias"));
    }

    public AWTGraphicsAntialiasing(Component source, boolean useAntiAlias, boolean useTextAntialias) {
        super(source);
        this.useAntiAlias = useAntiAlias;
        this.useTextAntialias = useTextAntialias;
    }

    public void setFontSize(int pixelFontSize) {
        super.setFontSize(pixelFontSize);
        this.pixelFontSize = pixelFontSize;
    }


    public void setGraphics(Graphics graphics) {
        super.setGraphics(graphics);
        // The cast requires the supplied Graphics to be a Graphics2D.
        if (useAntiAlias) {
            ((Graphics2D)this.graphics)
                .setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);
        }
    }

    public void drawLine(int arg0, int arg1, int arg2, int arg3) {
        super.drawLine(arg0, arg1, arg2, arg3);
    }

    public void drawString(String txt, int x, int y, int anchor) {
        if (useTextAntialias) {
            // Only fonts of 23 pixels or more get text antialiasing, e.g. 22 turns it off; the
            // hint is rewritten on every call, so a smaller later font turns it off again.
            boolean useAntialias = pixelFontSize >= minimumFontSizeForAntialias;
            ((Graphics2D)graphics)
            .setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                useAntialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON :
                RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        }
        super.drawString(txt, x, y, anchor);
    }

    public OffscreenImage createImage(int sx, int sy) {
        AWTImage img = (AWTImage) super.createImage(sx, sy);
        // Offscreen images get a graphics with the same flags instead of the plain default
        // AWTImage would create.
        img.setGraphics(new AWTGraphicsAntialiasing(null, useAntiAlias, useTextAntialias));
        return img;
    }
}
