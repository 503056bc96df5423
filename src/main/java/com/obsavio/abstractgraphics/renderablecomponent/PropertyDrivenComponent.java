package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.PropertyWritable;

/**
 *  Components extending this class can be created from a Property set.
 */
public interface PropertyDrivenComponent extends RenderableComponent, PropertyWritable {

   /**
    *  Component identification property.
    */
   public static final String ID_PROPERTY = "id";

   /**
    *  the foreground color used for drawing contents visually.
    */
   public static final String FOREGROUND_PROPERTY = "foreground";

   /**
    *  the default background color used for filling background.
    */
   public static final String BACKGROUND_PROPERTY = "background";

   /**
    *  value: VERTICAL | HORIZONTAL
    *  component layout orientation hint.
    */
   public static final String ORIENTATION_PROPERTY = "orientation";

   /**
    * The two values accepted by ORIENTATION_PROPERTY.
    */
   public static final String VERTICAL_ORIENTATION = "vertical";
   public static final String HORIZONTAL_ORIENTATION = "horizontal";

   /**
    * Keys for position, size, visibility, border, style and behaviour. This interface declares no
    * setters for them; values arrive through PropertyWritable.
    */
   public static final String X_PROPERTY = "x";
   public static final String Y_PROPERTY = "y";
   public static final String WIDTH_PROPERTY = "width";
   public static final String HEIGHT_PROPERTY = "height";
   public static final String VISIBLE_PROPERTY = "visible";
   public static final String BORDER_COLOR_PROPERTY = "border-color";
   public static final String BORDER_WIDTH_PROPERTY = "border-width";
   public static final String STYLE_PROPERTY = "style";
   public static final String INTEGRAL_PROPERTY = "integral";
   public static final String ACTION_PROPERTY = "action";
}
