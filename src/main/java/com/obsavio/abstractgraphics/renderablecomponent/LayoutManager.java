/*
 * Layout strategy contract for a LayoutableContainer: minimum width and height queries plus
 * layout, change-notification and refresh calls.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface LayoutManager {
   public int getMinimumWidth(LayoutableContainer c);
   public int getMinimumHeight(LayoutableContainer c);
   public void layout(LayoutableContainer c);
   public void layoutChanged(LayoutableContainer c);
   public void refreshLayout(LayoutableContainer c);
}
