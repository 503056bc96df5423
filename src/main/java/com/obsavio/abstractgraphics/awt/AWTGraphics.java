/*
 * Adapts the abstract drawing calls to a java.awt.Graphics supplied through setGraphics, which
 * must be called before any drawing because every other method uses that field. Colors given as
 * packed ints become Color objects through a small cache, pixel font sizes are mapped to fonts by
 * a FontPixelSizeUtil, and integer anchor flags position strings. Images must be AWTImage
 * instances; they are prepared through the shared ImageCreator before drawing, and new offscreen
 * images are wrapped as AWTImage.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.AbstractGraphics;
import com.obsavio.abstractgraphics.OffscreenImage;
import com.obsavio.abstractgraphics.RenderableImage;
import com.obsavio.util.PureHashtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class AWTGraphics implements AbstractGraphics {
    /**
     * Cap on cached colors; once 50 distinct values are stored, further colors are built fresh on
     * each call and never cached.
     */
    private static int MAX_STORED_COLORS = 50; // maximum stored colors
    private PureHashtable colorTable = new PureHashtable(MAX_STORED_COLORS); // Hashtable with colors
    /**
     * Font creator
     */
    private final FontPixelSizeUtil fontCreator = new FontPixelSizeUtil();
    /**
     * Graphics to render on
     */
    protected Graphics graphics;
    /**
     * image creator
     */
    private final ImageCreator imageCreator;

    /**
     * Fontsize in pixels on screen
     */
    private int fontPixelSize; // Fontsize in pixels on screen

    /**
     * Create a new AWTGraphics using given component for the image creator
     * @param img component to use or null
     */
    public AWTGraphics(Component img) {
        // ImageCreator is a single shared instance, so this component only takes effect if no
        // instance existed yet.
        imageCreator = ImageCreator.getInstance(img);
    }

    public void setGraphics(Graphics g) {
        this.graphics = g;
    }

    public void translate(int x, int y) {
    	graphics.translate(x, y);
    }

    public void setColor(int color) {
    	graphics.setColor(getColor(color));
    }

    private Color getColor(int color) {
        Color c = (Color) colorTable.get(color);
        if (c==null) {
            // The int is taken as packed RGB with alpha ignored, e.g. 0xFF0000 gives opaque red.
            c = new Color(color);
            if (colorTable.size()<MAX_STORED_COLORS)
                colorTable.put(color,c);
        }
        return c;
    }

    public void setFontSize(int s) {
        // Stored so the ascent and descent estimates used by drawString follow the same size as
        // the font.
        this.fontPixelSize = s;
        graphics.setFont(fontCreator.getFontByPixelSize(s));
    }

    public void setClip(int x, int y, int width, int height) {
		 graphics.setClip(x,y,width,height) ;
	}

    public void resetClip() {
		graphics.setClip(null) ;
	}

    public void drawLine(int x1, int y1 , int x2, int y2 ) {
        graphics.drawLine(x1,y1,x2,y2);
    }

    public void fillRect(int x,int y,int width,int height) {
        graphics.fillRect(x,y,width,height);
    }

    public void drawRect(int x,int y,int width,int height) {
        graphics.drawRect(x,y,width,height);

    }

    public void drawPixel(int x , int y) {
        // A zero-length line draws exactly one pixel on a pixel device.
        graphics.drawLine(x,y,x,y);
    }

    private int getAscent() {
    	// Ascent is estimated as 10/12 of the pixel size in integer math rather than read from the
    	// font, e.g. 24 pixels gives 20.
    	return fontPixelSize * 10/12;
    }

    private int getDescent() {
		// Descent is the remaining 2/12, e.g. 24 pixels gives 4.
		return fontPixelSize * 2/12;
	}

    public void drawString(String txt, int x, int y, int anchor) {
        if (txt == null || txt.length() ==0) return;
        FontMetrics f = graphics.getFontMetrics();

        // vertical anchor: 0x10 top, 0x20 bottom, 2 vertical center
        if ((anchor & 0x10) > 0) {
            // AWT draws text with its baseline at y, so moving down by the ascent puts the top of
            // the text at y; top wins over bottom, bottom over center, and with none of these set
            // y stays the baseline.
            y += getAscent();
        } else if ((anchor & 0x20) > 0) {
            y -= getDescent();
        } else if ((anchor & 2) > 0) {
            // For a 24 pixel font y moves down by 20/2 - 4/2 = 8.
            y += getAscent() / 2 - getDescent() / 2;
        }
        // horizontal anchor: 1 center, 8 right
        if ((anchor & 1) > 0) {
            // A string 60 pixels wide moves 30 to the left; with neither center nor right set, x
            // is the left edge.
            x -= f.stringWidth(txt) / 2;
        } else if ((anchor & 8) > 0) {
            x -= f.stringWidth(txt);
        }
        graphics.drawString(txt, x, y);
    }


    /**
     * get width of string inPixels
     * @param s
     * @return pixel width of string
     */
    public int getStringWidth(String s) {
        // Measures with the font currently set on the Graphics, normally the one chosen by the
        // last setFontSize.
        return graphics.getFontMetrics(graphics.getFont()).stringWidth(s);
    }

    private Image getImage(RenderableImage img) {
        // The cast means only AWTImage instances can be drawn; any other RenderableImage throws
        // ClassCastException.
        Image i = ((AWTImage)img).getImage();
        imageCreator.prepareImage(i);
        return i;
    }

    public void drawImage(RenderableImage img,int a,int b) {
        if (img != null) {
            graphics.drawImage(getImage(img), a, b, null);
        }
    }

    public void drawRegion(RenderableImage img,  int x_dest, int y_dest , int x_src, int y_src,
            int width, int height) {
        if (img != null) {
            // Source and destination rectangles share width and height, so the region is copied
            // unscaled, e.g. a 16x16 tile at source (32,0) fills (x_dest,y_dest) to
            // (x_dest+16,y_dest+16).
            graphics.drawImage(getImage(img),
                    x_dest, y_dest,
                    x_dest + width, y_dest + height,
                    x_src, y_src,
                    x_src + width, y_src + height, null);
        }
    }

    public OffscreenImage createImage(int sx, int sy) {
        return new AWTImage(imageCreator.createImage(sx, sy));
    }

    public boolean isPixelDevice() {
        return true;
    }

}
