package com.ge.med.ptk.shape;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

//-------------------------------------------------------------------------
/**
* File:    <b><code>RoundCornerRectangle.java</code></b>
*
* A rectangle whose four corners each have their own arc. The arc
* arrays hold the full arc width and height of each corner (as in
* <code>RoundRectangle2D</code>), in the order top-left, bottom-left,
* bottom-right, top-right.
*/

public class RoundCornerRectangle implements Shape
{
//------------------------------------------------------------------------

protected final GeneralPath path_=new GeneralPath();

//------------------------------------------------------------------------

public RoundCornerRectangle (double x,double y,double w,double h
  ,double[] arcWidths,double[] arcHeights)
{

  // The outline runs clockwise: each corner arc is joined to the next
  // by a straight edge.
  path_.append(new Arc2D.Double(x,y,arcWidths[0],arcHeights[0],180,-90
    ,Arc2D.OPEN),true);
  path_.append(new Arc2D.Double(x+w-arcWidths[3],y,arcWidths[3]
    ,arcHeights[3],90,-90,Arc2D.OPEN),true);
  path_.append(new Arc2D.Double(x+w-arcWidths[2],y+h-arcHeights[2]
    ,arcWidths[2],arcHeights[2],0,-90,Arc2D.OPEN),true);
  path_.append(new Arc2D.Double(x,y+h-arcHeights[1],arcWidths[1]
    ,arcHeights[1],270,-90,Arc2D.OPEN),true);
  path_.closePath();

}//(Constructor RoundCornerRectangle)(double,double,double,double,double[],double[])

//------------------------------------------------------------------------

public Rectangle getBounds ()
{

  return(path_.getBounds());

}//getBounds()

//------------------------------------------------------------------------

public Rectangle2D getBounds2D ()
{

  return(path_.getBounds2D());

}//getBounds2D()

//------------------------------------------------------------------------

public boolean contains (double x,double y)
{

  return(path_.contains(x,y));

}//contains(double,double)

//------------------------------------------------------------------------

public boolean contains (Point2D p)
{

  return(path_.contains(p));

}//contains(Point2D)

//------------------------------------------------------------------------

public boolean intersects (double x,double y,double w,double h)
{

  return(path_.intersects(x,y,w,h));

}//intersects(double,double,double,double)

//------------------------------------------------------------------------

public boolean intersects (Rectangle2D r)
{

  return(path_.intersects(r));

}//intersects(Rectangle2D)

//------------------------------------------------------------------------

public boolean contains (double x,double y,double w,double h)
{

  return(path_.contains(x,y,w,h));

}//contains(double,double,double,double)

//------------------------------------------------------------------------

public boolean contains (Rectangle2D r)
{

  return(path_.contains(r));

}//contains(Rectangle2D)

//------------------------------------------------------------------------

public PathIterator getPathIterator (AffineTransform at)
{

  return(path_.getPathIterator(at));

}//getPathIterator(AffineTransform)

//------------------------------------------------------------------------

public PathIterator getPathIterator (AffineTransform at,double flatness)
{

  return(path_.getPathIterator(at,flatness));

}//getPathIterator(AffineTransform,double)

//------------------------------------------------------------------------

}//(Class RoundCornerRectangle)
