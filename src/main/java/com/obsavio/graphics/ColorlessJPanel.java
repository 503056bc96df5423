package com.obsavio.graphics;

import java.awt.LayoutManager;

import javax.swing.JPanel;

/** 
 * Panel accepting setBackground(null) and inheriting background from parent
 */
public class ColorlessJPanel extends JPanel
{
  public ColorlessJPanel()
  {
    super();
    initPanel();
  }

  public ColorlessJPanel(LayoutManager layout)
  {
    super(layout);
    initPanel();
  }

  private void initPanel()
  {
    // With a null background, getBackground() returns the parent's color, as in AWT.
    setBackground(null);
  }
}
