/*
 * A component with indexed children, a flag for changes among those children, and an orientation
 * byte.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface RenderableContainer extends RenderableComponent {
    String COMPONENT_TYPE = "container";

    boolean isChildrenChanged();

    int getComponentCount();

    RenderableComponent getComponent(int index);

    /**
     * FlowLayout compares this against Orientation.HORIZONTAL and Orientation.VERTICAL.
     */
    byte getOrientation();
}
