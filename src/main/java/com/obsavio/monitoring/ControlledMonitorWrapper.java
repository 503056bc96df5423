/*
 * Wraps a Monitor in a ControlledSubjectWrapper and forwards every Monitor call, including the
 * status-listener methods, to the wrapped monitor. equals, hashCode and toString are forwarded
 * too, so a wrapper behaves like its monitor in collections and display.
 */
package com.obsavio.monitoring;

import com.obsavio.util.DatexEventListener;
import com.obsavio.util.parameter.ControlledSubjectWrapper;

/**
 * Controlled monitor wrapper
 */
public class ControlledMonitorWrapper extends ControlledSubjectWrapper implements Monitor
{
  /**
   * Typed as Monitor so the forwarding methods can call Monitor methods directly.
   */
  private final Monitor actualMonitor;

  /**
   * Create a new controlled monitor wrapper
   * @param actualMonitor the actual monitor to wrap
   */
  public ControlledMonitorWrapper(Monitor actualMonitor)
  {
    super(actualMonitor);
    this.actualMonitor = actualMonitor;
  }

  public boolean equals(Object obj)
  {
    // Delegating means wrapper.equals(m) is true when m is the wrapped monitor itself. hashCode
    // forwards as well, which keeps equals and hashCode consistent.
    return actualMonitor.equals(obj);
  }

  public int getMonitorId()
  {
    return actualMonitor.getMonitorId();
  }

  public long getMonitorTime()
  {
    return actualMonitor.getMonitorTime();
  }

  public long getMonitorTimeOffset()
  {
    return actualMonitor.getMonitorTimeOffset();
  }

  public String getName()
  {
    return actualMonitor.getName();
  }

  public Network getNetwork()
  {
    return actualMonitor.getNetwork();
  }

  public int hashCode()
  {
    return actualMonitor.hashCode();
  }

  public boolean isActive()
  {
    return actualMonitor.isActive();
  }

  public boolean isExists()
  {
    return actualMonitor.isExists();
  }

  public void addStatusListener(DatexEventListener listener)
  {
    actualMonitor.addStatusListener(listener);
  }

  public void removeStatusListener(DatexEventListener listener)
  {
    actualMonitor.removeStatusListener(listener);
  }
  
  public String toString()
  {
    return actualMonitor.toString();
  }

  /**
   * Overload for NetworkObjectEventListener, forwarded like the DatexEventListener version above.
   */
  public void addStatusListener(NetworkObjectEventListener listener)
  {
    actualMonitor.addStatusListener(listener);
  }

  public void removeStatusListener(NetworkObjectEventListener listener)
  {
    actualMonitor.removeStatusListener(listener);
  }

}
