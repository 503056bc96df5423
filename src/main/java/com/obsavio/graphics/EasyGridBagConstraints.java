package com.obsavio.graphics;

import java.awt.GridBagConstraints;
import java.awt.Insets;

/**
 *  Simple extensionn of GridBagConstraints that allows you to set the position
 *  of the component and its span in only one call. Doing this with the normal
 *  GridBagConstraints takes several lines of "complicated" code.
 */
public class EasyGridBagConstraints extends GridBagConstraints
{
  public EasyGridBagConstraints(int gridx, int gridy, int gridwidth,
    int gridheight, double weightx, double weighty)
  {
    // No insets.
    this(gridx, gridy, gridwidth, gridheight, weightx, weighty, 0, 0);
  }

  public EasyGridBagConstraints(int gridx, int gridy, int gridwidth,
      int gridheight, double weightx, double weighty, int smallInsets, int bigInsets)
  {
    super();
    // Top left bottom right
    this.insets = new Insets(bigInsets, smallInsets, bigInsets, smallInsets);
    // The component always fills its whole cell in both directions.
    this.fill = GridBagConstraints.BOTH;
    this.gridx = gridx;
    this.gridy = gridy;
    this.gridheight = gridheight;
    this.gridwidth = gridwidth;
    this.weightx = weightx;
    this.weighty = weighty;
  }
}
