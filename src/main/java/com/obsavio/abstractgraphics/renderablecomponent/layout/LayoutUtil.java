/*
 * Static helpers shared by the layouts.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

public class LayoutUtil {
    /**
     * Returns the same array when the index already fits. Otherwise it returns a new array of
     * length index+2 with the old entries copied and the rest null, e.g. length 3 and index 5 give
     * length 7; a null input gets a fresh array.
     */
    public static LayoutableComponent[] ensureCapacity(LayoutableComponent[] entries, int index) {
        if (entries == null || entries.length <= index) {
            LayoutableComponent[] newEntries = new LayoutableComponent[index+2];
            if (entries != null) {
                System.arraycopy(entries, 0, newEntries, 0, entries.length);
            }
            entries = newEntries;
        }
        return entries;
    }

    /**
     * Calls layout on each child in index order, visible or not.
     */
    public static void layoutSubComponents(LayoutableContainer container) {
        int n = container.getComponentCount();
        for (int i=0;i<n;i++) {
            LayoutableComponent component  = (LayoutableComponent) container.getComponent(i);
            component.layout();
        }
    }
}
