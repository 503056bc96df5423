/*
 * Adds layout settings to a ControllableComponent: visibility, relative size, minimum width and
 * height, explicit bounds, and layout, change and refresh hooks. The three string constants name
 * the property keys for the relative size and the two minimums.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.Bounds;

/**
 *  LayoutableComponent can be rendered by a suitable layoutable renderer.
 */
public interface LayoutableComponent extends ControllableComponent {
   public static final String RELATIVE_SIZE_PROPERTY = "relative-size";
   public static final String MINIMUM_WIDTH_PROPERTY = "minimum-width";
   public static final String MINIMUM_HEIGHT_PROPERTY = "minimum-height";

   public void setVisible(boolean v);
   public void setRelativeSize(int v);
   public void setMinimumWidth(int v);
   public void setMinimumHeight(int v);
   public void setBounds(Bounds b);
   public int getRelativeSize();
   public int getMinimumWidth();
   public int getMinimumHeight();
   public void layout();
   public void layoutChanged();
   public void refreshLayout();
}
