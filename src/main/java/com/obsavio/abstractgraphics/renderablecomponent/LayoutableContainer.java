/*
 * Combines ControllableContainer with LayoutableComponent, adding a component spacing and a layout
 * set either by name or as a LayoutManager; the two constants are the matching property keys.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface LayoutableContainer extends ControllableContainer,
                                             LayoutableComponent {
   public static final String COMPONENT_SPACING_PROPERTY = "component-spacing";
   public static final String LAYOUT_PROPERTY = "layout";

   public int getComponentSpacing();
   public void setComponentSpacing(int spacing);
   public void setLayout(String layoutName);
   public void setLayout(LayoutManager lm);
}
