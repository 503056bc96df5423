/*
 * Text component that takes part in layout, adding a relative font size and flags that require
 * vertical or horizontal size; the three constants are the property keys for these setters.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

public interface LayoutableTextComponent extends ControllableTextComponent,
                                                 LayoutableComponent {
   public static final String RELATIVE_FONT_SIZE_PROPERTY = "relative-font-size";
   public static final String REQUIRE_VERTICAL_SIZE_PROPERTY = "require-vertical-size";
   public static final String REQUIRE_HORIZONTAL_SIZE_PROPERTY = "require-horizontal-size";

   public void setRelativeFontSize(int size);
   public void setRequireVerticalSize(boolean v);
   public void setRequireHorizontalSize(boolean v);
}
