/*
 * One item along a flow axis that space distribution sizes and positions.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

interface LayoutEntry {
    boolean isVisible();

    int getRelativeSize();

    int getMinimumSize();

    void setComponentPositionAndSize(int position, int size);
}
