/*
 * Creates renderable images from a name or by reading an input stream.
 */
package com.obsavio.abstractgraphics;

import java.io.InputStream;

public interface ImageFactory {
    public RenderableImage createImage(String name);
    public RenderableImage createImage(InputStream in);
}
