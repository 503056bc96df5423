/*
 * Creates offscreen images of a given pixel width and height.
 */
package com.obsavio.abstractgraphics;

public interface OffscreenImageFactory {

    OffscreenImage createImage(int width, int height);
}
