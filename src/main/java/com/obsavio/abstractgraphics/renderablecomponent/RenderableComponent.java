/*
 * The view a renderer reads of a component: its id and lookup of other components by id,
 * background, foreground and border colours, bounds, parent, visibility, the component at a point,
 * and an action. It also carries a changed flag that changed() raises and resetChanged() clears.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.action.Action;

public interface RenderableComponent {
    String getId();

    RenderableComponent findComponent(String id);

    boolean hasBackground();

    boolean hasForeground();

    int getBackground();

    int getForeground();

    int getBorderColor();

    /**
     * -1 means no border.
     *
     * @return
     */
    int getBorderWidth();

    boolean isChanged();

    void resetChanged();

    void changed();

    Bounds getBounds(Bounds result);

    RenderableComponent getParent();

    boolean isVisible();

    boolean isIntegral();

    RenderableComponent getComponentAt(int px, int py);

    String getActionString();

    Action getAction();
}
