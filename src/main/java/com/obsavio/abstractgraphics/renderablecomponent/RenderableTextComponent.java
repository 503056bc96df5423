/*
 * A text component, typed "text", giving its text, font size, alignments, orientation and
 * clipping.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface RenderableTextComponent extends RenderableComponent {
    String COMPONENT_TYPE = "text";

    byte getAlign();

    byte getValign();

    int getFontSize();

    String getText();

    byte getOrientation();

    boolean isClipped();
}
