package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.util.filter.Filter;

/**
 * Keeps the textfield in multiview updated on which currentFilter is applied.
 */
public final class MultiViewInfoField extends AbstractMonitorInfoField implements MultiMonitorSelectionListener {
  private Filter currentFilter;

  public MultiViewInfoField(MonitorSelectionManager manager, PatientSecurityPolicy securityPolicy) {
    super(null, manager);
  }

  /**
   * Single selections leave the text unchanged; only filter selections update it.
   */
  public void selectMonitor(Monitor monitor, boolean multiSelect, Object source) {

  }

  /**
   * {@inheritDoc}
   */
  public void selectMultipleMonitors(Filter selectedMonitors, Object source) {
    currentFilter = selectedMonitors;
    updateText();
  }

  /**
   * Returns the text to set the textfield to.
   */
  protected String getText() {
    // Empty until the first filter selection, and again after a null filter.
    if (currentFilter == null) {
      return "";
    } else {
      return currentFilter.toString();
    }
  }
}
