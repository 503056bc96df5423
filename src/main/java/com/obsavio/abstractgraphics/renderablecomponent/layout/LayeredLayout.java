/*
 * Stacks every visible child on the same area, the container's bounds inside its border. The
 * minimum size on each axis is the largest visible child's minimum plus the border on both sides.
 * After setting bounds, layout asks every child to lay itself out.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

public class LayeredLayout extends AbstractLayout {
    public static final String LAYOUT_ID = "layered";

    /**
     * Scratch bounds reused across calls, so one instance is not meant for concurrent layouts.
     */
    private Bounds bounds = new Bounds();

    /**
     * Invisible children are ignored. For example, visible minimums 10 and 30 with border 4 give
     * 38, and with no visible children the result is just twice the border.
     */
    public int calculateMinimumHeight(LayoutableContainer container) {
        int borderWidth = container.getBorderWidth();
        int result = 0;
        int componentCount = container.getComponentCount();
        for (int i=0;i<componentCount;i++) {
            LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
            if (component.isVisible()) {
                int minHeight = component.getMinimumHeight();
                if (minHeight > result) {
                    result = minHeight;
                }
            }
        }
        return result+borderWidth*2;
    }

    public int calculateMinimumWidth(LayoutableContainer container) {
        int borderWidth = container.getBorderWidth();
        int width = 0;
        int componentCount = container.getComponentCount();
        for (int i=0;i<componentCount;i++) {
            LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
            if (component.isVisible()) {
                int minWidth = component.getMinimumWidth();
                if (minWidth > width) {
                    width = minWidth;
                }
            }
        }
        return width+borderWidth*2;

    }

    public void layout(LayoutableContainer container) {
        container.getBounds(bounds);
        int borderWidth = container.getBorderWidth();

        // Shrinks the area by the border on every side, e.g. (0,0,100,60) with border 5 becomes
        // (5,5,90,50).
        bounds.x += borderWidth;
        bounds.y += borderWidth;
        bounds.width -= 2*borderWidth;
        bounds.height -= 2*borderWidth;

        int componentCount = container.getComponentCount();        
        for (int i=0;i<componentCount;i++) {
            LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
            if (component.isVisible()) {
                component.setBounds(bounds);
            }
        }
        // Runs for all children, including invisible ones that received no new bounds.
        LayoutUtil.layoutSubComponents(container);
    }

}
