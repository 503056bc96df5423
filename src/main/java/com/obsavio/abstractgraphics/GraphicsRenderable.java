/*
 * Has a width and height, draws onto an AbstractGraphics either whole or by region, and reports
 * whether it changed since its flag was last reset.
 */
package com.obsavio.abstractgraphics;

public interface GraphicsRenderable {

    boolean isChanged();
    void resetChanged();

    int getWidth();
    int getHeight();

    void render(AbstractGraphics g);
    void render(AbstractGraphics g, int x, int y, int width, int height);

}
