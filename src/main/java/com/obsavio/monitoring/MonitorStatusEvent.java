/*
 * Describes one change in a monitor's status. Static factories build each kind of event either
 * from a live monitor or from raw ids, and the private constructor stores the monitor id, network
 * id, monitor time and source monitor. MonitorManager decides what to do from the event's kind,
 * and dispatchEventLater attaches the managed monitor through setNetworkObject before queueing the
 * event. Equality adds the network and monitor ids to the superclass comparison.
 */
package com.obsavio.monitoring;

import com.obsavio.util.parameter.ParameterValueContainer;

import java.io.Serializable;

/**
 * This class denotes a change in monitor status, either adding, removing, 
 * (de-)activating or renaming a monitor.
 * 
 *
 */
public class MonitorStatusEvent extends NetworkObjectEvent
implements MonitorRelatedObject, Serializable {
  private static final long serialVersionUID = 4226914560683674503L;

  //******** INSTANCE ********//
  
  private int monitorId;
  private int networkId;
  private long monitorTime;
  /**
   * Transient, so after deserialization getMonitor returns null while the ids, name and time
   * remain.
   */
  private transient Monitor monitor;
  
  /** event type: the monitor time was changed.
   *  monitorTime holds absolute time value. */
  public static final int TIME_OFFSET_CHANGED = 120;

  /**
   * The network id is read through monitor.getNetwork(), so the monitor must already belong to a
   * network; MonitorManager copies the values into the monitor on activation when they are not
   * null.
   */
  public static MonitorStatusEvent activate (Monitor monitor,
      ParameterValueContainer values) {
      MonitorStatusEvent result = new MonitorStatusEvent(monitor.getMonitorId(),
      monitor.getNetwork().getNetworkId(),
      1, 
      monitor.getName(), monitor.getMonitorTime(), monitor);
    result.parameterValues = values;
    return result;
  }

  public static MonitorStatusEvent activate (Monitor monitor) {
    return activate(monitor, null);
  }
  
  public static MonitorStatusEvent deactivate (Monitor monitor) {
    return new MonitorStatusEvent(monitor.getMonitorId(),
        monitor.getNetwork().getNetworkId(),
        2, 
        monitor.getName(), 0, monitor);
  }

  /**
   * The monitor time is left at 0 for removal, as it is for deactivation.
   */
  public static MonitorStatusEvent remove (Monitor monitor) {
    return new MonitorStatusEvent(monitor.getMonitorId(),
        monitor.getNetwork().getNetworkId(),
        4, 
        monitor.getName(), 0, monitor);
  }

  public static MonitorStatusEvent rename (Monitor monitor, String newName) {
    return new MonitorStatusEvent(monitor.getMonitorId(),
        monitor.getNetwork().getNetworkId(),
        100, 
        newName, monitor.getMonitorTime(), monitor);
  }
  
  /**
   * The name is null here, but setMonitor later replaces it with the monitor's current name when
   * the event is attached for dispatch.
   */
  public static MonitorStatusEvent setTime (Monitor monitor, long time) {
    return new MonitorStatusEvent(monitor.getMonitorId(),
        monitor.getNetwork().getNetworkId(),
        TIME_OFFSET_CHANGED, 
        null, time, monitor);
  }
  
  public static MonitorStatusEvent add (int monitorId, int networkId, String name) {
    return add (monitorId, networkId, name, null);
  }

  /**
   * Needs only ids, so it works for a monitor the manager does not know yet. The source is null
   * and the time is 0 until MonitorManager attaches the created monitor.
   */
  public static MonitorStatusEvent add (int monitorId, int networkId, String name,
      ParameterValueContainer initialParamValues) {
    MonitorStatusEvent addEvent = new MonitorStatusEvent(monitorId, networkId,
        3, 
        name, 0, null);
    addEvent.parameterValues = initialParamValues;
    return addEvent;
  }

  public static MonitorStatusEvent add (Monitor monitor) {
    return new MonitorStatusEvent(monitor.getMonitorId(),
        monitor.getNetwork().getNetworkId(),
        3, 
        monitor.getName(), monitor.getMonitorTime(), monitor);
  }

  private MonitorStatusEvent(int monitorId, int networkId, int type, String name, 
      long monitorTime, Monitor source) {
    super(type, name);
    this.monitorId = monitorId;
    this.networkId = networkId;
    this.monitorTime = monitorTime;
    this.monitor = source;
  }
  
  public int getMonitorId() {
    return monitorId;
  }
  
  public int getNetworkId() { 
    return networkId;
  }
  
  public Monitor getMonitor() {
    return monitor;
  }
  
  public void setNetworkObject(NetworkObject networkObject) {
    setMonitor((Monitor)networkObject);
  }
  
  public NetworkObject getNetworkObject() {
    return getMonitor();
  }
  
  /**
   * Sets the associated Monitor for this event and takes over
   * its id and name.
   */
  public void setMonitor(Monitor monitor) {
    // Replaces the monitor id and the name but keeps the network id from construction.
    if (monitor == null)
      throw new NullPointerException("Monitor == null");
    this.monitor = monitor;
    this.monitorId = monitor.getMonitorId();
    this.name = monitor.getName();
  }
  
  protected String describeType(int type) {
    String result;
    switch (type) {
    case TIME_OFFSET_CHANGED: result = "time changed"; break;
    default:
      result = super.describeType(type);
    }
    return result;
  }
  
  protected String getDisplayName() {
    if (name == null)
      return "Monitor #" + this.monitorId;
    else
      return this.name;
  }
  
  public boolean isTimeOffsetChanged() {
    // Activations also count. For an already active monitor whose name is unchanged,
    // MonitorManager treats a repeated activation as a time change and dispatches a setTime event.
    return isActivation () || (getType() == TIME_OFFSET_CHANGED);
  }
  
  public long getMonitorTime() {
    return monitorTime;
  }
  
  /**
   * Name and monitor time are not compared, so a rename and another event can be equal whenever
   * the superclass check passes.
   */
  public boolean equals (Object o) {
    if (!super.equals(o)) {
      return false;
    }
    MonitorStatusEvent other = (MonitorStatusEvent) o;
    if (other.getNetworkId() != this.getNetworkId()) {
      return false;
    }
    if (other.getMonitorId() != this.getMonitorId()) {
      return false;
    }
    return true;
  }
  
}
