/*
 * An image that can itself be drawn on through its own AbstractGraphics.
 */
package com.obsavio.abstractgraphics;

public interface OffscreenImage extends RenderableImage {

    AbstractGraphics getGraphics();

}
