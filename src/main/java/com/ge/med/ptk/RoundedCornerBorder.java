/*
 * Paints a MatteBorder with rounded outer corners. The border frame is filled with the corner
 * color, then a rounded rectangle in the matte color is painted over it, so only the parts of the
 * corners outside the curve keep the corner color. Corner sizes are fixed in the constructors and
 * capped by the insets.
 */
package com.ge.med.ptk;

import com.ge.med.ptk.shape.RoundCornerRectangle;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;

import javax.swing.border.MatteBorder;

//-------------------------------------------------------------------------
/**
* File:    <b><code>RoundedCornerBorder.java</code></b>
*
* A simple border class that creates a matte with rounded corners
* using the MatteBorder class.
*
* @see MatteBorder
* @see RoundCornerRectangle
*/

public class RoundedCornerBorder extends MatteBorder
{
//------------------------------------------------------------------------

protected Color cornerColor_;
/**
 * Four corner sizes, for top-left, bottom-left, bottom-right and top-right as the inset pairs in
 * setCornerWidths show; each array is given to RoundCornerRectangle for both parameters.
 */
protected double[] cornerWidths_;

//------------------------------------------------------------------------

public RoundedCornerBorder (int t,int l,int b,int r,double w,Color selectedColor
  ,Color frameColor)
{

  super(t,l,b,r,selectedColor);
  setCornerWidths(new double[] {w,w,w,w});
  cornerColor_=frameColor;

}//(Constructor RoundedCornerBorder)(int,int,int,int,double,Color,Color)

//------------------------------------------------------------------------

public RoundedCornerBorder (int t,int l,int b,int r,double[] w,Color selectedColor
  ,Color frameColor)
{

  super(t,l,b,r,selectedColor);
  // Only the first four entries are copied into a new array, so later changes to the caller's
  // array have no effect.
  setCornerWidths(new double [] { w[0],w[1],w[2],w[3]});
  cornerColor_=frameColor;

}//(Constructor RoundedCornerBorder)(int,int,int,int,double[],Color,Color)

//------------------------------------------------------------------------

private final void setCornerWidths(double[] w)
{

  Insets insets=getBorderInsets();

  // Each size is capped at twice the larger of its two adjacent insets, e.g. top 4, left 6 and a
  // requested 20 give min(20, 12) = 12; the insets come from the superclass constructor.
  cornerWidths_=
    new double[]
    {

      Math.min(w[0],2d*Math.max(insets.top,insets.left)),
      Math.min(w[1],2d*Math.max(insets.left,insets.bottom)),
      Math.min(w[2],2d*Math.max(insets.bottom,insets.right)),
      Math.min(w[3],2d*Math.max(insets.right,insets.top))

    };//(double[])

}//setCornerWidths(double[])

//------------------------------------------------------------------------

public boolean isBorderOpaque()
{

  // A translucent corner color lets the background show through the corners, so the border is then
  // not opaque.
  return((cornerColor_.getAlpha()<255)?false:super.isBorderOpaque());

}//isBorderOpaque()

//------------------------------------------------------------------------

public void paintBorder(Component c,Graphics g,int x,int y,int w,int h)
{

  ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_ANTIALIASING
    ,RenderingHints.VALUE_ANTIALIAS_ON);

  Shape shape=new RoundCornerRectangle(x,y,w,h,cornerWidths_,cornerWidths_);

  Shape saveClip=g.getClip();

  // The clip is the frame between the outer rectangle and the inner inset rectangle, intersected
  // with the current clip, so the component's interior is never painted.
  Shape clip=new Area(new Rectangle2D.Double(x,y,w,h));

  ((Area)clip).subtract(new Area(new Rectangle2D.Double(x
    +getBorderInsets(c).left,y+getBorderInsets(c).top,w
    -getBorderInsets(c).left-getBorderInsets(c).right,h
    -getBorderInsets(c).top-getBorderInsets(c).bottom)));

  ((Graphics2D)g).clip(clip);
  g.setColor(cornerColor_);
  // The corner color fills the whole frame first; the matte-colored shape then covers all of it
  // except the corner areas outside the curve.
  g.fillRect(x,y,w,h);

  g.setColor(getMatteColor());
  ((Graphics2D)g).fill(shape);

  // Restoring the saved clip leaves later painting with this Graphics unaffected.
  g.setClip(saveClip);

}//paintBorder(Component,Graphics,int,int,int,int)

//------------------------------------------------------------------------

}//(Class RoundedCornerBorder)
