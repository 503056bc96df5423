/*
 * Holds the platform services the renderer looks up, namely the component, image and
 * offscreen-image factories and the font manager, along with a pixels-per-millimetre scale. The
 * scale is fixed at construction, either directly or read from configuration. The factories and
 * font manager start out null and stay that way until their setters are called.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.ImageFactory;
import com.obsavio.abstractgraphics.OffscreenImageFactory;
import com.obsavio.util.Configuration;

/**
 * Simple implementation of the GraphicsEnvironment that can be used
 * in shared code.
 */
public class GraphicsEnvironmentImpl implements GraphicsEnvironment
{
    /**
     * Marker value meaning that no scale is available; reading the scale while it is set throws.
     */
    protected static final float PPM_NOT_SUPPORTED = -1.0f;
    private final float pixelsPerMillimeter;

    private ComponentFactory componentFactory;
    private ImageFactory imageFactory;
    private OffscreenImageFactory offscreenImageFactory;
    private FontManager fontManager;

    /**
     * Reads the scale from the pixelsPerMillimeter property in the Graphics section of the
     * configuration.
     */
    public GraphicsEnvironmentImpl(Configuration configuration)
    {
        this(getPixelsPerMillimeter(configuration));
    }

    public static float getPixelsPerMillimeter(Configuration configuration)
    {
        return configuration.getFloat("Graphics", "pixelsPerMillimeter");
    }

    public GraphicsEnvironmentImpl(float pixelsPerMillimeter)
    {
        // Any value is stored as given, including the -1 marker.
        this.pixelsPerMillimeter = pixelsPerMillimeter;
    }

    public ComponentFactory getComponentFactory()
    {
        // Returns null until setComponentFactory has been called.
        return componentFactory;
    }

    public FontManager getFontManager()
    {
        return fontManager;
    }

    public ImageFactory getImageFactory()
    {
        return imageFactory;
    }

    public OffscreenImageFactory getOffscreenImageFactory()
    {
        return offscreenImageFactory;
    }

    public void setComponentFactory(ComponentFactory factory)
    {
        componentFactory = factory;
    }

    public void setFontManager(FontManager manager)
    {
        fontManager = manager;
    }

    public void setImageFactory(ImageFactory factory)
    {
        imageFactory = factory;
    }

    public void setOffscreenImageFactory(OffscreenImageFactory factory)
    {
        offscreenImageFactory = factory;
    }

    public float getPixelsPerMillimeter()
    {
        // Exact float comparison works here because the marker is stored unchanged. A caller that
        // passed -1.0f gets an exception instead of a negative scale.
        if (pixelsPerMillimeter == PPM_NOT_SUPPORTED)
        {
            throw new UnsupportedOperationException("pixelsPerMillimeter property not set");
        }

        return pixelsPerMillimeter;
    }
}
