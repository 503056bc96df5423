package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.format.Formatter;

import java.awt.Component;

import javax.swing.UIManager;

/**
 * Utility class used to atleast get the monitor info fields to stand out
 * from the rest of the screen.
 */

public class AbstractMonitorInfoField extends MonitorTextField {

  public AbstractMonitorInfoField(Formatter formatter,
                                  MonitorSelectionManager msm) {
    super(formatter, msm);

    // Applied once at construction, so later changes to the UI defaults do not reach existing
    // fields.
    applyMonitorInfoFieldColors(this);

  }

  /**
   * Applies the monitor info background, foreground and font from the UI
   * defaults to <code>component</code>.
   */
  public static void applyMonitorInfoFieldColors(Component component) {
    // A missing UI key gives null, which makes the component take its parent's color or font.
    try {
      component.setBackground(UIManager.getColor("Datex.monitorInfo.background"));
      component.setForeground(UIManager.getColor("Datex.monitorInfo.foreground"));
      component.setFont(UIManager.getFont("Datex.monitorInfo.font"));
    } catch (Throwable t) {
      // nevermind,
    }
  }


}
