/*
 * Image component configurable from properties, adding the key that names its image source.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface PropertyDrivenImageComponent
   extends PropertyDrivenComponent, RenderableImageComponent
{
   /**
    *  The image source property.
    */
   public static final String SOURCE_PROPERTY = "src";
}
