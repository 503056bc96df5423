/*
 * Fixed view over an entry array for one distribution pass. The total space is the bounds' length
 * along the flow axis minus the border on both sides, computed once in the constructor. The entry
 * array is kept by reference, so changes made to it after construction show through getComponent.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;

class LayoutTargetImpl implements LayoutTarget {

    private final Bounds bounds = new Bounds();

    private final boolean horizontal;
    private final int totalSpace;
    private final LayoutEntry[] components;
    private final int componentCount;

    private final int borderWidth;
    private final int componentSpacing;

    public LayoutTargetImpl(LayoutEntry[] components, Bounds bounds, boolean horizontal, int borderWidth, int componentSpacing) {
        this.bounds.copy(bounds);
        componentCount = components.length;
        this.horizontal = horizontal;
        this.borderWidth = borderWidth;
        if (horizontal) {
            // For example, width 200 with border 10 gives 180; a border wider than half the length
            // makes this negative.
            totalSpace = bounds.width - 2*borderWidth;
        } else {
            totalSpace = bounds.height - 2*borderWidth;
        }

        this.components = components;
        this.componentSpacing = componentSpacing;
    }

    public LayoutEntry getComponent(int index) {
        return components[index];
    }

    public int getComponentCount() {
        return componentCount;
    }

    public int getSpacing() {
        return componentSpacing;
    }

    public int getTotalSpace() {
        return totalSpace;
    }

}
