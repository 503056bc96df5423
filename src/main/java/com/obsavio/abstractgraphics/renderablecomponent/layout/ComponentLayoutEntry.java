/*
 * Adapts a single component to space distribution. Along the layout axis it reports the
 * component's minimum width or height. When given a position and size, the component also fills
 * the whole component area across that axis.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;

class ComponentLayoutEntry implements LayoutEntry {

    private ComponentLayoutContext context;
    private final LayoutableComponent component;

    public ComponentLayoutEntry(ComponentLayoutContext context, LayoutableComponent component) {
        this.context = context;
        this.component = component;
    }

    public int getMinimumSize() {
        return context.isHorizontalLayout() ? component.getMinimumWidth() : component.getMinimumHeight();
    }

    public int getRelativeSize() {
        return component.getRelativeSize();
    }

    public boolean isVisible() {
        return component.isVisible();
    }

    /**
     * Position is relative to the component area of the context.
     *
     * @param position
     * @param size
     */
    public void setComponentPositionAndSize(int position, int size) {
        Bounds temp = context.getTemp();
        if (context.isHorizontalLayout()) {
            // Example: a horizontal layout with area x 5, y 5 and height 40, given position 20 and
            // size 30, sets bounds x 25, y 5, width 30, height 40.
            component.setBounds(temp.setAll(position + context.getComponentAreaX(), context.getComponentAreaY(), size, context.getComponentAreaHeight()));
        } else {
            // Example: a vertical layout with area x 5, y 5 and width 60, given position 20 and
            // size 30, sets bounds x 5, y 25, width 60, height 30.
            component.setBounds(temp.setAll(context.getComponentAreaX(), position + context.getComponentAreaY(), context.getComponentAreaWidth(), size));
        }
    }
}
