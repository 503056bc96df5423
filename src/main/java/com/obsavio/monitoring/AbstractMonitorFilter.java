package com.obsavio.monitoring;

import com.obsavio.util.filter.Filter;

/**
 * Convenience class to filter monitor objects based on accepting the
 * monitor object and then filtering the corresponding monitor.
 */
public abstract class AbstractMonitorFilter implements Filter
{

  /*
   * (non-Javadoc)
   * @see com.obsavio.util.filter.Filter#accept(java.lang.Object)
   */
  public final boolean accept(Object aObject)
  {
    // Any object that is not a Monitor must be a MonitorRelatedObject, or the cast fails. Its
    // monitor is looked up in the MonitorManager singleton.
    if (aObject instanceof Monitor)
    {
      return accept((Monitor)aObject);
    }
    else
    {
      int monitorId = ((MonitorRelatedObject)aObject).getMonitorId();
      Monitor monitor = MonitorManager.getInstance().getMonitor(monitorId); 
      // A monitor ID unknown to the manager raises an exception instead of being rejected.
      if(monitor == null)
      {
        throw new IllegalStateException("Monitor "+monitorId+" not found");
      }
      return accept(monitor);
    }
  }

  /**
   * Monitor based acceptance implementation
   * 
   * @param aMonitor the monitor to base the acceptance on
   * 
   * @return true if the monitor aMonitor is accepted otherwise false
   */
  protected abstract boolean accept(Monitor aMonitor);
}
