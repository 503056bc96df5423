package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.FontManager;
import com.obsavio.abstractgraphics.ImageFactory;
import com.obsavio.abstractgraphics.OffscreenImageFactory;

/**
 * This interface defines getters to all the supporting classes that need
 * to be completed in order to make the GraphicsRenderer work on a new
 * hardware/software platform.
 */
public interface GraphicsEnvironment
{

    /**
     * Millimetre sizes become pixels by multiplying with getPixelsPerMillimeter. For example, 30
     * mm at 4.0 gives 120 pixels.
     */
    ComponentFactory getComponentFactory();

    ImageFactory getImageFactory();

    OffscreenImageFactory getOffscreenImageFactory();

    FontManager getFontManager();

    /**
     * Graphics component dimensions are specified using millimeters.
     * Some implementations require pixel dimensions, which are calculated by the
     * renderer by multiplying millimeters with the return value of this method.
     */
    float getPixelsPerMillimeter();
}
