package com.obsavio.graphics;

import java.awt.Color;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  This class is simply a JTabbedPane which knows about the
 *  UIDefaults key names "Datex.tabs.nonSelectedBackground"
 *  and "Datex.tabs.nonSelectedForeground". Use this as colors
 *  for non-selected tabs in the Datex look and feel.
 */
public class ColoredTabbedPane extends JTabbedPane
{
  private Color nonSelectedBackground;
  private Color nonSelectedForeground;


  /**
   *  Default constructor
   */
  public ColoredTabbedPane()
  {
    // Read once here; later changes to these UIManager keys are not picked up.
    nonSelectedBackground = UIManager.getColor("Datex.tabs.nonSelectedBackground");
    nonSelectedForeground = UIManager.getColor("Datex.tabs.nonSelectedForeground");

    updateColors();

    // Selection changes move the highlighted colors to the new tab.
    addChangeListener(
      new javax.swing.event.ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          updateColors();
        }
      });

    // Added tabs need coloring too, otherwise they keep the default tab colors.
    addContainerListener(
      new ContainerListener()
      {
        public void componentRemoved(ContainerEvent e)
        {
          updateColors();
        }

        public void componentAdded(ContainerEvent e)
        {
          updateColors();
        }
      });
  }


  /**
   * Update the tab colors
   */
  private void updateColors()
  {
    // This is -1 when nothing is selected, and then every tab gets the non-selected colors.
    int selectedIndex = getSelectedIndex();

    for (int i = 0; i < getTabCount(); i++)
    {
      if (selectedIndex == i)
      {
        // The selected tab uses the pane's own colors.
        setBackgroundAt(i, getBackground());
        setForegroundAt(i, getForeground());
      }
      else {
        setBackgroundAt(i, nonSelectedBackground);
        setForegroundAt(i, nonSelectedForeground);
      }
    }
  }
}
