/*
 * The area a layout places components in: its orientation, the inner area inside the borders, and
 * a shared scratch Bounds.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;

public interface ComponentLayoutContext {
    boolean isHorizontalLayout();

    int getComponentAreaX();

    int getComponentAreaY();

    int getComponentAreaWidth();

    int getComponentAreaHeight();

    Bounds getTemp();
}
