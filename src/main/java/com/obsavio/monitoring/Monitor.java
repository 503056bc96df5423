package com.obsavio.monitoring;

/**
 * A Monitor represents a monitor system that is part of a network.
 */
public interface Monitor extends NetworkObject, MonitorRelatedObject
{
  /**
   * Get the ID of this monitor.
   * @return the ID of this monitor.
   */
  public int getMonitorId();  
  
  /**
   * Get the network this monitor is part of.
   * @return the network this monitor is part of.
   */
  public Network getNetwork();

  /**
   * Get the current time of the monitor.
   * @return the current time of the monitor (millis since epoch)
   */
  public long getMonitorTime();
  
  /**
   * Get the time offset between the monitor time and the {@link System#currentTimeMillis()} call.
   * @return the time offset between the monitor time and the {@link System#currentTimeMillis()} call.
   */
  public long getMonitorTimeOffset();

  /**
   * Get the string representation of this monitor.
   * @return a string representation of this monitor.
   */
  public String toString();
}
