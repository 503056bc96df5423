package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.ImageFactory;
import com.obsavio.abstractgraphics.OffscreenImage;
import com.obsavio.abstractgraphics.OffscreenImageFactory;
import com.obsavio.abstractgraphics.RenderableImage;
import com.obsavio.resource.Resources;
import com.obsavio.util.StreamUtil;

import java.awt.Component;
import java.io.InputStream;

/**
 * A factory to create images
 */
public class AWTImageFactory implements ImageFactory , OffscreenImageFactory {
    /**
     * Image or image loader
     */
    private final ImageCreator imageCreator;
    /**
     * Create an AWTImageFactory
     */
    public AWTImageFactory() {
        this(null);
    }

    /**
     * Create a image factory with the given component.
     * @param img Component to use or null
     */
    public AWTImageFactory(Component img) {
        // The ImageCreator is a shared singleton, so the component only counts if this is the
        // first creation.
        this.imageCreator = ImageCreator.getInstance(img);
    }


    /**
     * Create an AWTImage from given inputstream
     * @param in inputstream to read from
     * @return AWTImage created from inputstream
     */
    public RenderableImage createImage(InputStream in) {
        return new AWTImage(imageCreator.createImage(in));
    }

    /**
     * Creates an AWTImage from location.
     * @param location Locations can be a resource or URL
     * @return Image created from location
     */
    public RenderableImage createImage(String location) {
        // A leading slash is dropped before the resource lookup, so "/img/a.png" is looked up as
        // "img/a.png". Any RuntimeException from the lookup or from decoding falls back to
        // treating location as a URL.
        RenderableImage img;
        InputStream in = null;
        try {
            if (location.startsWith("/")) {
                img = createImage(in = Resources.getResourceAsStream(location.substring(1)));
            } else {
                img = createImage(in = Resources.getResourceAsStream(location));
            }
        } catch (RuntimeException e) {
            img = new AWTImage(imageCreator.createImage(location));
        } finally {
            StreamUtil.close(in);
        }
        return img;
    }

    /**
     * creates an empty image.
     * @param sx Width of image to create
     * @param sy Height of image to create
     * @return The created image
     */
    public OffscreenImage createImage(int sx, int sy) {
        return new AWTImage(imageCreator.createImage(sx,sy));
    }

}
