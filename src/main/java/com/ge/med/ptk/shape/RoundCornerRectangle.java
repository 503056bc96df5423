package com.ge.med.ptk.shape;

import java.awt.geom.Arc2D;
import java.awt.geom.Path2D;

//-------------------------------------------------------------------------
/**
* File:    <b><code>RoundCornerRectangle.java</code></b>
*
* A rectangle whose four corners each have their own arc. The arc
* arrays hold the full arc width and height of each corner (as in
* <code>RoundRectangle2D</code>), in the order top-left, bottom-left,
* bottom-right, top-right.
*/

public class RoundCornerRectangle extends Path2D.Double
{
//------------------------------------------------------------------------

public RoundCornerRectangle (double x,double y,double w,double h
  ,double[] arcWidths,double[] arcHeights)
{

  // The outline runs clockwise: each corner arc is joined to the next
  // by a straight edge.
  append(new Arc2D.Double(x,y,arcWidths[0],arcHeights[0],180,-90
    ,Arc2D.OPEN),true);
  append(new Arc2D.Double(x+w-arcWidths[3],y,arcWidths[3]
    ,arcHeights[3],90,-90,Arc2D.OPEN),true);
  append(new Arc2D.Double(x+w-arcWidths[2],y+h-arcHeights[2]
    ,arcWidths[2],arcHeights[2],0,-90,Arc2D.OPEN),true);
  append(new Arc2D.Double(x,y+h-arcHeights[1],arcWidths[1]
    ,arcHeights[1],270,-90,Arc2D.OPEN),true);
  closePath();

}//(Constructor RoundCornerRectangle)(double,double,double,double,double[],double[])

//------------------------------------------------------------------------

}//(Class RoundCornerRectangle)
