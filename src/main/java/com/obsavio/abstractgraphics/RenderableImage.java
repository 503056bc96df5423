/*
 * Marks a GraphicsRenderable as an image, the type that drawImage and drawRegion accept.
 */
package com.obsavio.abstractgraphics;

public interface RenderableImage extends GraphicsRenderable {

}
