/*
 * Image component whose RenderableImage can be replaced after creation.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.RenderableImage;

public interface ModifiableImageComponent extends RenderableImageComponent {
   public void setImage(RenderableImage image);
}
