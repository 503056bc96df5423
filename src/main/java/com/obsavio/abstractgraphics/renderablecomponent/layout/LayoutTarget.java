package com.obsavio.abstractgraphics.renderablecomponent.layout;

/**
 * The entries and total space that one distribution pass divides among them.
 */
interface LayoutTarget {
    int getComponentCount();

    LayoutEntry getComponent(int index);


    int getTotalSpace();

    int getSpacing();
}
