/*
 * Base for static images: it never reports a change and has nothing to reset. Rendering copies the
 * requested region to the same coordinates, or the whole image at the origin.
 */
package com.obsavio.abstractgraphics;

public abstract class AbstractRenderableImage implements RenderableImage {

    public boolean isChanged() {
        return false;
    }

    public void resetChanged() {
    }

    public void render(AbstractGraphics g, int x, int y, int w, int h) {
        g.drawRegion(this, x, y, x, y, w, h);
    }

    public void render(AbstractGraphics g) {
        g.drawImage(this, 0, 0);
    }

}
