/*
 * Wraps a generator renderable and, unless direct, draws it through an offscreen image that is
 * repainted only when needed. getImage reads the generator's size into bounds. checkImageSize then
 * replaces the image if it must grow and marks it for regeneration on any size change.
 * generateIfNecessary repaints the generator into the image. In direct mode, or for whole renders
 * on non-pixel devices, the generator draws straight to the target instead.
 */
package com.obsavio.abstractgraphics;

/**
 * Renders a generator through a cached offscreen image on pixel devices,
 * or straight through the generator when direct or on non-pixel devices.
 */
public class ImageCachingRenderable implements GraphicsRenderable, ExtractableImage {

    private final OffscreenImageFactory imageFactory;
    private final Bounds bounds = new Bounds();
    /**
     * Size the image was last generated for; it starts at 0x0, so the first non-empty size
     * allocates an image.
     */
    private final Bounds previousBounds = new Bounds();

    private OffscreenImage image;

    private GraphicsRenderable generator;
    /**
     * Starts true so the first getImage paints the image even if the generator reports no change.
     */
    private boolean changedSinceGenerated = true;
    private final boolean direct;

    public ImageCachingRenderable(OffscreenImageFactory imageFactory, GraphicsRenderable r, boolean direct) {
        this.imageFactory = imageFactory;
        this.generator = r;
        this.direct = direct;
    }

    public byte[] extract(String mimeType) {
        // Passing null makes the image come from imageFactory, and the cast requires that image to
        // implement ExtractableImage. An empty size returns an empty array.
        ExtractableImage ei = (ExtractableImage) getImage(null);
        if(ei == null)
            return new byte[0];
        return ei.extract(mimeType);
    }

    public RenderableImage getImage(final AbstractGraphics g) {
        // Only width and height are written; x and y stay 0.
        getBounds(bounds);
        if (bounds.width <= 0 || bounds.height <= 0)
            return null;
        checkImageSize(g);
        generateIfNecessary();
        return image;
    }

    private void generateIfNecessary() {
        // Callers reach this only after checkImageSize, so image is set whenever the size is
        // non-empty.
        if(changedSinceGenerated || isChanged()) {
            generator.render(image.getGraphics());
            changedSinceGenerated = false;
        }
    }

    /**
     * The image only grows. Going from 100x80 to 60x80 keeps the old image and just regenerates
     * it, while 100x80 to 120x50 allocates 120x50, and a later 100x80 allocates again because the
     * height grew.
     */
    private void checkImageSize(final AbstractGraphics g) {
        if (!bounds.equals(previousBounds)) {
            if (bounds.width > previousBounds.width
                    || bounds.height > previousBounds.height) {

                if (g != null)
                    image = g.createImage(bounds.width, bounds.height);
                else
                    image = imageFactory.createImage(bounds.width, bounds.height);
            }
            previousBounds.copy(bounds);
            changedSinceGenerated = true;
        }
    }

    //
    // GraphicsRenderable
    //

    public int getWidth() {
        return generator.getWidth();
    }

    public int getHeight() {
        return generator.getHeight();
    }

    public Bounds getBounds(Bounds b) {
        b.width = getWidth();
        b.height = getHeight();
        return b;
    }

    public boolean isChanged() {
        // Outside direct mode, a size that differs from the last generated one counts as a change.
        // Note that getBounds overwrites the shared bounds field.
        return (!direct && !getBounds(bounds).equals(previousBounds))
                || generator.isChanged();
    }

    public void resetChanged() {
        // Checked before the generator is reset, because afterwards generator.isChanged() may be
        // false and the pending repaint would be lost.
        if(isChanged())
            changedSinceGenerated = true;
        generator.resetChanged();
    }

    public GraphicsRenderable getGenerator() {
        return generator;
    }

    public void render(AbstractGraphics g, int x, int y, int w, int h) {
        if(direct)
            generator.render(g, x, y, w, h);
        else
            g.drawRegion(getImage(g), x, y, x, y, w, h);
    }

    public void render(AbstractGraphics g) {
        if(direct || !g.isPixelDevice())
            generator.render(g);
        else
            g.drawRegion(getImage(g), 0, 0, 0, 0, getWidth(), getHeight());
    }

}
