/*
 * Base for layout managers that caches a container's minimum width and height, with -1 meaning not
 * yet computed. Each value is computed lazily through the subclass's calculate method. The cache
 * serves one container at a time, and a call for a different container clears it. refreshLayout
 * clears it and refreshes each child. layoutChanged clears it and passes the change up to the
 * parent, so minimum sizes higher in the tree can be recomputed too.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.renderablecomponent.LayoutManager;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

public abstract class AbstractLayout implements LayoutManager {

    private int cachedMinimumHeight = -1;
    private int cachedMinimumWidth = -1;
    private LayoutableContainer container;

    private void checkContainer(LayoutableContainer container) {
        // This is a reference comparison, so alternating one layout between two containers
        // recomputes the sizes on every switch.
        if (container != this.container) {
            resetCache();
            this.container = container;
        }
    }

    private void resetCache() {
        cachedMinimumHeight = -1;
        cachedMinimumWidth = -1;
    }

    public int getMinimumHeight(LayoutableContainer container) {
        checkContainer(container);

        // A calculated value below zero is never kept, so it is recalculated on every call.
        if (cachedMinimumHeight < 0) {
            cachedMinimumHeight = calculateMinimumHeight(container);
        }

        return cachedMinimumHeight;
    }

    protected abstract int calculateMinimumHeight(LayoutableContainer container);

    protected abstract int calculateMinimumWidth(LayoutableContainer container);

    public int getMinimumWidth(LayoutableContainer container) {
        checkContainer(container);

        if (cachedMinimumWidth < 0) {
            cachedMinimumWidth = calculateMinimumWidth(container);
        }

        return cachedMinimumWidth;
    }

    public void refreshLayout(LayoutableContainer container) {
        resetCache();

        int componentCount = container.getComponentCount();

        for (int i = 0; i < componentCount; ++i) {
            // Every child must be a LayoutableComponent, or this cast fails.
            LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
            component.refreshLayout();
        }
    }

    public void layoutChanged(LayoutableContainer container) {
        resetCache();
        LayoutableComponent parent = (LayoutableComponent) container.getParent();
        if (parent != null) {
            parent.layoutChanged();
        }
    }
}
