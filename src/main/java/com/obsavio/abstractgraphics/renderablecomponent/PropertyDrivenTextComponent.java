/*
 * Property keys for text components: horizontal and vertical alignment, text, font size and
 * clipping.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface PropertyDrivenTextComponent extends PropertyDrivenComponent, RenderableTextComponent {
    String ALIGN_PROPERTY = "align";
    String VALIGN_PROPERTY = "valign";
    String TEXT_PROPERTY = "text";
    String FONT_SIZE_PROPERTY = "font-size";

    String CLIPPED_PROPERTY = "clip";
}
