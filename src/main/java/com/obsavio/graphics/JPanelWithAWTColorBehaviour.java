package com.obsavio.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JPanel;

/**
 *  Compare the standard Color (which are contained in AWT components). This panel accepts null as
 *  the background and thereby inherits the background color as in AWT. We might need also:
 *  <ul>
 *    <li>overriding getInsets / setInsets</li>
 *    <li>overriding getSize / setSize</li>
 *    <li>overriding getPreferredSize / setPreferredSize</li>
 *    <li>overriding getFont/setFont</li>
 *    <li>[WithAWTColorsAndStandardAWTSize (ie Swing stuff not needed)]</li>
 *  </ul>
 */
public class JPanelWithAWTColorBehaviour extends JPanel
{
  private Color m_background;
  private Color m_foreground;
  private Dimension sizeCache;

  public JPanelWithAWTColorBehaviour()
  {
    super();
    // super() can already have gone through the overridden setters while installing UI colors.
    // Resetting here makes a new panel inherit its colors.
    m_background = null;
    m_foreground = null;
    // Created after super(), so getSize() calls from inside the super constructor would pass null.
    this.sizeCache = new Dimension();
  }

  public JPanelWithAWTColorBehaviour(LayoutManager layout)
  {
    this();
    setLayout(layout);
  }

  /**
   * Return size in a cached Dimension object which is reused on every call.
   */
  public Dimension getSize()
  {
    // Returns the same Dimension object every time, so a caller that keeps it sees it change.
    return getSize(this.sizeCache);
  }

  public void setBackground(Color color)
  {
    // Only stored here, never passed to super, so null means inherit from the parent.
    m_background = color;
  }

  public void setForeground(Color color)
  {
    m_foreground = color;
  }

  public Color getForeground()
  {
    if (m_foreground != null)
      return m_foreground;
    // Unset colors follow the parent's current value on each call.
    if (getParent() != null)
      return getParent().getForeground();

    return super.getForeground();
  }

  public Color getBackground()
  {
    if (m_background != null)
      return m_background;
    if (getParent() != null)
      return getParent().getBackground();

    return super.getBackground();
  }
}
