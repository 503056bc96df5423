package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.util.filter.Filter;

/**
 * A MonitorSelectionListener suitable for multi-select views.
 *
 */
public interface MultiMonitorSelectionListener extends MonitorSelectionListener {
  /**
   * Single selection carrying a multiSelect flag; implementations may ignore it, as
   * MultiViewInfoField does.
   */
  public abstract void selectMonitor(Monitor monitor, boolean multiSelect, Object source);

  /**
   * Selections are passed as filterable lists of monitors
   *
   * @param selectedMonitors The list of selected monitors
   * @param source            The object that generated the selection.
   */
  public abstract void selectMultipleMonitors(Filter selectedMonitors, Object source);
}
