package com.obsavio.monitoring;

/**
 * Simple implementation of the {@link Monitor} interface to support inline event listening
 * and storing of monitor information inside other objects.
 */
public class MonitorImpl extends NetworkObjectImpl implements Monitor
{
  /**
   * Monitor time minus client time. It stays zero until setMonitorTime is called, so
   * getMonitorTime returns the client time until then.
   */
  private long timeOffset;
  /**
   * volatile because getNetworkId reads it without the lock.
   */
  private volatile int networkId;
  private final int monitorId;
  
  /**
   * Left out of serialization, while networkId is kept.
   */
  protected transient Network network;

  private MonitorImpl(int aMonitorId, int aNetworkId, MonitorManager monitorManager, Network network)
  {
    super(monitorManager);
    // Monitor IDs must be positive. Zero or a negative value is rejected.
    if (aMonitorId <= 0)
    {
      throw new IllegalArgumentException();
    }
    networkId = aNetworkId;
    monitorId = aMonitorId;
    this.network = network;
  }
  
  /**
   * Create a new unmanaged monitor without a network. Calling {@link #getMonitorTime()} will
   * return the client time until a monitor time is set.
   * @param aMonitorId the ID for the monitor
   * @param aNetworkId the ID for the network
   * @return the new monitor implementation
   */
  public static MonitorImpl createTestMonitorImplementation(int aMonitorId, int aNetworkId)
  {
    return new MonitorImpl(aMonitorId, aNetworkId, null, null);
  }
  
  /**
   * Create a new unmanaged monitor implementation belonging to the given network.
   * @param aMonitorId the ID for the monitor
   * @param aNetworkId the ID for the network
   * @param network the network of the monitor
   * @return the new monitor implementation
   */
  public static MonitorImpl createMonitorImplementation(int aMonitorId, int aNetworkId, Network network)
  {
    return new MonitorImpl(aMonitorId, aNetworkId, null, network);
  }
  
  /**
   * Create a new managed monitor implementation. The network is looked up
   * from the monitor manager.
   * @param aMonitorId the ID for the monitor
   * @param aNetworkId the ID for the network
   * @param monitorManager the monitor manager for the implementation
   * @return the new managed monitor implementation
   */
  public static MonitorImpl createMonitorImplementationWithManager(int aMonitorId, int aNetworkId, MonitorManager monitorManager)
  {
    return new MonitorImpl(aMonitorId, aNetworkId, monitorManager, monitorManager.getNetwork(aNetworkId));
  }

  public int getMonitorId()
  {
    return monitorId;
  }
  
  public synchronized long getMonitorTime()
  {
    return System.currentTimeMillis() + timeOffset;
  }
  
  public synchronized long getMonitorTimeOffset()
  {
    return timeOffset;
  }

  public synchronized void setMonitorTime(long aMonitorTime)
  {
    // For example, if the monitor reports 1,000,500 while the client clock reads 1,000,000, the
    // offset is 500. Later calls to getMonitorTime return the client time plus 500.
    timeOffset = aMonitorTime - System.currentTimeMillis();
  }

  public synchronized Network getNetwork()
  {
    return network;
  }

  public synchronized void setNetwork(Network network)
  {
    // network must not be null. The ID and the object are updated together under the lock.
    networkId = network.getNetworkId();
    this.network = network;
  }

  public int getNetworkId()
  {
    return networkId;
  }
  
  public int hashCode()
  {
    return monitorId;
  }
  
  /**
   * Equal to any Monitor with the same ID, wrappers included. hashCode returns that ID, which
   * keeps it consistent with equals.
   */
  public boolean equals(Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    else if (obj instanceof Monitor)
    {
      return ((Monitor)obj).getMonitorId() == getMonitorId();
    }
    else
    {
      return false;
    }
  }
  
  public String toString()
  {
    final String name = getName();
    // A null or empty name falls back to "#" and the ID, for example "#42".
    return (name != null && !"".equals(name))?name:"#"+monitorId;
  }

}
