/*
 * An image component, typed "img", giving a source string and its image.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.RenderableImage;

public interface RenderableImageComponent extends RenderableComponent {
    String COMPONENT_TYPE = "img";

    String getSource();

    RenderableImage getImage();

}
