package com.obsavio.monitoring;

/**
 * A marker interface to enable identification of events
 * belonging to specific monitors.
 *
 */
public interface MonitorRelatedObject {
  /** @return the id of the related monitor */
  public int getMonitorId();
  
}
