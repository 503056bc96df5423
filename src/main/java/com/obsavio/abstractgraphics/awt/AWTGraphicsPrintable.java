package com.obsavio.abstractgraphics.awt;

import java.awt.Component;
import java.awt.Graphics;

/**
 * This aimplementation of <code>AbstractGraphics</code> will work for printing or other non pixel devices. One
 * of the differences is that the clipping area is remembered for printing e.g. images
 */

public class AWTGraphicsPrintable extends AWTGraphics {
	/**
	 * The Graphics in use before the first setClip. Each clip is set on a fresh copy of it, so
	 * resetClip can go back to the unclipped one.
	 */
	Graphics nonClippedGraphics;
	@Override
	public void resetClip() {
		if (nonClippedGraphics!=null) {
			if (graphics != nonClippedGraphics) {
				graphics.dispose();
			}
			graphics = nonClippedGraphics;
		}
	}

	@Override
	public void setClip(int x, int y, int width, int height) {
		if (nonClippedGraphics==null) {
			nonClippedGraphics = graphics;
		} else if (graphics != nonClippedGraphics) {
			graphics.dispose();
		}
		// The copy takes the clip, and the stored Graphics keeps its own state.
		graphics = nonClippedGraphics.create();
		super.setClip(x, y, width, height);
	}

	/**
     * Create a new AWTGraphicsPrintable using given component for the image creator
     * @param img component to use or null
     */
    public AWTGraphicsPrintable(Component img) {
        super(img);
    }


    public void drawPixel(int x, int y) {
        // A pixel is a 1x1 filled rectangle rather than the zero-length line the parent draws.
        fillRect(x,y,1,1);
    }


    public boolean isPixelDevice() {
        return false;
    }

}
