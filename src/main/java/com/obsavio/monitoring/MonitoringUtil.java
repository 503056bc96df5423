/*
 * Turns a monitor id into text for messages, using the monitor's own description when the shared
 * manager knows it.
 */
package com.obsavio.monitoring;

/**
 * Utility class with some static helper methods
 *
 */
public class MonitoringUtil {

  public static String describeMonitor(int monitorId) {
    String desc = null;
    MonitorManager manager = MonitorManager.getInstance();
    if (manager != null) {
      Monitor monitor = manager.getMonitor(monitorId);
      if (monitor != null) {
        desc = monitor.toString();
      }
    }
    // Covers no manager instance and monitors that are unknown or no longer exist, giving for
    // example "#7".
    if (desc == null) {
      desc = "#" + monitorId;
    }
    return desc;
  }

}
