/*
 * Derives the component area by moving the stored bounds in by the border width on every side.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;

public class ComponentLayoutContextImpl implements ComponentLayoutContext {
    private final Bounds bounds = new Bounds();
    private final int borderWidth;
    private final boolean horizontal;

    public ComponentLayoutContextImpl(Bounds bounds, int borderWidth, boolean horizontal) {
        this.bounds.copy(bounds);
        this.borderWidth = borderWidth;
        this.horizontal = horizontal;
    }

    public int getComponentAreaHeight() {
        // Example: bounds height 100 with border width 3 gives 94, and bounds y 10 gives an area y
        // of 13.
        return bounds.height - 2 * borderWidth;
    }

    public int getComponentAreaWidth() {
        return bounds.width - 2 * borderWidth;
    }

    public int getComponentAreaX() {
        return bounds.x + borderWidth;
    }

    public int getComponentAreaY() {
        return bounds.y + borderWidth;
    }

    /**
     * There is one scratch Bounds per context, shared by every entry built with this context. It
     * therefore holds only the most recent values written to it.
     */
    private final Bounds temp = new Bounds();

    public Bounds getTemp() {
        return temp;
    }

    public boolean isHorizontalLayout() {
        return horizontal;
    }
}
