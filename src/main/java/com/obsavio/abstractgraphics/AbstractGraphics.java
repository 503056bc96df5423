/*
 * Declares the drawing surface that renderables paint onto. It has setters for origin, colour,
 * font size and clip, and primitives for lines, rectangles, pixels, aligned text and images.
 * Because it extends OffscreenImageFactory, any surface can also create offscreen images.
 */
package com.obsavio.abstractgraphics;

public interface AbstractGraphics extends OffscreenImageFactory {

    boolean isPixelDevice();
    void translate(int x, int y);
    void setColor(int rgb);
    void setFontSize(int sizeInPixels);
    void setClip(int x, int y, int width, int height);
    void resetClip();
    void drawLine(int x1, int y1, int x2, int y2);
    void fillRect(int x, int y, int width, int height);
    void drawRect(int x, int y, int width, int height);
    void drawPixel(int x, int y);

    /**
     * Draw a string horizontally.
     *
     * @param horizontalAlignment
     *     LEFT={@link Alignment#LEFT}
     *     RIGHT={@link Alignment#RIGHT}
     *     CENTER={@link Alignment#CENTER}
     *
     */
    void drawString(String s, int x, int y, int horizontalAlignment);
    int getStringWidth(String s);

    void drawImage(RenderableImage image, int x, int y);

    void drawRegion(RenderableImage image, int xSrc, int ySrc,
                int xDest, int yDest, int width, int height);
}
