package com.obsavio.monitoring;

import com.obsavio.util.DatexEventListener;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ParameterValueSnapshot;

/**
 * Use this class for use in drawing parameter information that comes from a 
 * Monitor or MonitorPack.  This allows the user of this class to retrieve 
 * parameter values that may be modified in the calling thread 
 * while the drawing thread runs.
 *
 */
public class MonitorSnapshot extends ParameterValueSnapshot
implements Monitor {
  private static final long serialVersionUID = 3905241234376505142L;

  private final int monitorId;
  private final long timeOffset;
  private final String name; 
  private final long systemTime;
  
  public MonitorSnapshot (Monitor monitor) {
    this(monitor,monitor);
  }
  /**
   * Id, time offset and name come from monitorIds, while values come from the second argument. A
   * snapshot can thus pair a monitor with values taken elsewhere.
   */
  public MonitorSnapshot (Monitor monitorIds,ParameterValueContainer values) {
    super(values);
    this.monitorId=monitorIds.getMonitorId();
    this.timeOffset=monitorIds.getMonitorTimeOffset();
    this.name = monitorIds.getName();
    // Capture time. getMonitorTime adds the offset to it: a capture at 1000 ms with an offset of
    // -200 reports 800.
    systemTime = System.currentTimeMillis();
  }
    
  public int getMonitorId () {
    return monitorId;
  }
    
  public long getMonitorTime() {
    return systemTime+timeOffset;
  }
  
  public long getMonitorTimeOffset() {
    return timeOffset;
  }
  
  /**
   * If monitor is registered in MonitorManager return Network
   * elsewhere return null
   * @see com.obsavio.monitoring.Monitor#getNetwork()
   */
  public Network getNetwork() {
    // The network is looked up live by id, not stored. Returns null when no manager is set or when
    // the monitor is unknown or removed.
    MonitorManager manager = MonitorManager.getInstance();
    Monitor monitor = (manager == null) ? null : manager.getMonitor(monitorId);
    return (monitor == null) ? null : monitor.getNetwork();
  }
  
  public String getName() {
    return name;
  }
  
  /**
   * A snapshot always reports active and existing, whatever state its source was in.
   */
  public boolean isActive() {
    return true;
  }
  
  /**
   * @see com.obsavio.monitoring.Monitor#isExists()
   */
  public boolean isExists() {
    return true;
  }
  
  public void addStatusListener (DatexEventListener listener) {
    // not supported on snapshots!
  }
  
  public void removeStatusListener (DatexEventListener listener) {
    // not supported on snapshots!
  }
  
  public void addStatusListener (NetworkObjectEventListener listener) {
    // not supported on snapshots!
  }
  
  public void removeStatusListener (NetworkObjectEventListener listener) {
    // not supported on snapshots!
  }
  
}
