package com.obsavio.monitoring;

import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.PatientIdParameters;
import com.obsavio.util.ArrayQueue;
import com.obsavio.util.CloneEnumeration;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.DatexEventListenerList;
import com.obsavio.util.FilteredEnumeration;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.Queue;
import com.obsavio.util.QueueFullException;
import com.obsavio.util.filter.Filter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.SubjectManager;
import com.obsavio.util.parameter.SubjectManagerImpl;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class listens to MonitorStatusEvents sent by a Source object
 * and manages monitors and networks accordingly. It keeps track of all
 * networks and monitors it has seen and makes them available for other
 * objects in the system.
 *
 */
public class MonitorManager implements DatexEventListener {

  //******** The instance ********/
  private static MonitorManager instance;
  
  /**
   * Creates a new MonitorManager and sets it as the instance if no
   * instance was set yet. Always returns the newly created manager.
   *
   */
  public synchronized static MonitorManager createAndSetInstance(
      SubjectManager subjectManager) {
    // The new manager is built even when an instance already exists. A caller can therefore get a
    // manager that getInstance() does not return. Only a call made while the instance is null
    // makes the new manager the shared one.
    MonitorManager newInstance = new MonitorManager(subjectManager);
    if (instance == null) {
      instance = newInstance;
    }
    return newInstance;
  }
  
  
  /**
   * Allows explicit setting the instance.
   *
   */
  public static synchronized void setInstance(MonitorManager instance) {
    // Replaces any current instance. Passing null clears it, so the next createAndSetInstance call
    // sets a new one.
    MonitorManager.instance = instance;
  }
  
  public synchronized static MonitorManager getInstance() {
    return instance;
  }

  //******** INSTANCE DATA ********//
  
  protected final Logger logger = LogManager.getLogger(this);
  
  /** Monitors by id */
  protected PureHashtable allMonitors = new PureHashtable();
  /** Networks by id */
  protected PureHashtable allNetworks = new PureHashtable();
  /** Listeners to updates */
  protected DatexEventListenerList datexListeners =
    new DatexEventListenerList();
  /** Listeners to updates concerning NetworkObjects */
  protected NetworkObjectEventListenerList networkEventListeners =
    new NetworkObjectEventListenerList();
  
  /** Dispatch concerning monitor events separately (not in handleEvent())
   *  to prevent serializing event consumers
   */
  private Queue dispatchQueue = new ArrayQueue();
  
  /**
   * Held while a new listener's initial events are gathered and the listener is registered, and
   * while handleEvent copies the listener lists and applies the state change. A copy therefore
   * never holds a listener whose initial events are still being gathered.
   */
  private final Object addListenerLock = new Object();
  
  /** Held for the whole of handleEvent so that state changes and their dispatch run in order. */
  private final Object dispatchLock = new Object();
  
  private final SubjectManager subjectManager;
  
  //******** CONSTRUCTORS ********//
  
  /**
   * Creates a new instance
   *
   */
  public MonitorManager() {
    this(new SubjectManagerImpl());
  }
  
  protected MonitorManager(SubjectManager subjectManager) {
    this.subjectManager = subjectManager;
  }
  
  //******** DATA ACCESSORS ********//
  
  public synchronized Enumeration getAllMonitors() {
    // Removed monitors stay in the table with exists set to false so that createMonitor can revive
    // them. They are filtered out here.
    Enumeration unfiltered = allMonitors.elements();
    FilteredEnumeration filtered = new FilteredEnumeration(unfiltered,
        new Filter () {
          public boolean accept(Object o) {
            return ((Monitor) o).isExists();
          }
        });
    return CloneEnumeration.create(filtered);
  }
  
  public synchronized Enumeration getAllNetworks() {
    Enumeration unfiltered = allNetworks.elements();
    FilteredEnumeration filtered = new FilteredEnumeration(unfiltered,
        new Filter () {
          public boolean accept(Object o) {
            return ((Network) o).isExists();
          }
        });
    return CloneEnumeration.create(filtered);
  }
  
  /**
   * Returns null both for an unknown id and for a removed monitor kept for revival.
   */
  public synchronized Monitor getMonitor(int monitorId) {
    MonitorImpl monitor = (MonitorImpl) allMonitors.get(monitorId);
    if ((monitor == null)  ||  !monitor.isExists()) {
      return null;
    }
    else {
      return monitor;
    }
  }
  
  /**
   * patientId must not be null because equals is called on it. The first monitor that matches is
   * returned.
   */
  public Monitor getMonitorByPatientId(String patientId) {
    Enumeration monitors = getAllMonitors();
    while (monitors.hasMoreElements()) {
      Monitor monitor = (Monitor) monitors.nextElement();
      String monitorId = PatientIdParameters.PATIENT_ID.getString(monitor);
      if (patientId.equals(monitorId)) return monitor;
    }
    return null;
  }
  
  /**
   * Nothing here keeps names unique, so only the first monitor with this name is returned.
   */
  public Monitor getMonitorByName (String name) {
    Enumeration monitors = getAllMonitors();
    while (monitors.hasMoreElements()) {
      Monitor monitor = (Monitor) monitors.nextElement();
      if (name.equals(monitor.getName())) return monitor;
    }
    return null;
  }
  
  /**
   * Both names must be non-null. Each candidate's network is dereferenced.
   */
  public Monitor getMonitorByName (String networkName, String monitorName) {
    Enumeration monitors = getAllMonitors();
    while (monitors.hasMoreElements()) {
      Monitor monitor = (Monitor) monitors.nextElement();
      if (    monitorName.equals(monitor.getName()) 
          && (monitor.getNetwork().getName().equals(networkName)) ) {
        return monitor;
      }
    }
    return null;
  }
  
  public synchronized Network getNetwork(int networkId) {
    Network network = (Network) allNetworks.get(networkId);
    if ((network == null)  ||  !network.isExists()) {
      return null;
    }
    else {
      return network;
    }
  }
  
  public Network getNetworkByName(String name) {
    Enumeration networks = getAllNetworks();
    while (networks.hasMoreElements()) {
      Network network = (Network) networks.nextElement();
      if (name.equals(network.getName())) {
        return network;
      }
    }
    return null;
  }
  
  public void addEventListener (NetworkObjectEventListener listener) {
    addEventListener(listener, false);
  }
  
  /**
   * inEventThread only affects how live events reach the listener. The initial events below are
   * always delivered on the calling thread. All network events come before any monitor event.
   */
  public void addEventListener (NetworkObjectEventListener listener,
      boolean inEventThread) {
    List initialEvents = new ArrayList();
    List initialMonitorEvents = new ArrayList();
    // synchronize to make sure no new events are generated
    // between gathering the initial events and adding the listener
    synchronized (addListenerLock) {
      gatherInitialEvents(initialEvents, initialMonitorEvents);
      networkEventListeners.add(listener, inEventThread);
    }
    // send initial events outside of sync-block to prevent deadlocks
    Iterator eventIter = initialEvents.iterator();
    while (eventIter.hasNext()) {
      NetworkStatusEvent networkEvent = 
        (NetworkStatusEvent) eventIter.next();
      listener.handleEvent(networkEvent);
    }
    eventIter = initialMonitorEvents.iterator();
    while (eventIter.hasNext()) {
      MonitorStatusEvent monitorEvent = 
        (MonitorStatusEvent) eventIter.next();
      listener.handleEvent(monitorEvent);
    }
  }
  
  public void removeEventListener(NetworkObjectEventListener listener) {
    networkEventListeners.remove(listener);
  }
  
  public void addEventListener(DatexEventListener listener) {
    List events = new ArrayList();
    // synchronize to make sure no new events are generated
    // between gathering the initial events and adding the listener
    synchronized (addListenerLock) {
      // One list for both kinds keeps the order: all network events first, then all monitor
      // events.
      gatherInitialEvents(events, events);
      datexListeners.add(listener);
    }
    // send initial events outside of sync-block to prevent deadlocks
    Iterator eventIter = events.iterator();
    while (eventIter.hasNext()) {
      DatexEvent event = (DatexEvent) eventIter.next();
      listener.handleEvent(event);
    }
  }
  public void removeEventListener(DatexEventListener listener) {
    datexListeners.remove(listener);
  }
  
  /**
   * Builds the replay for a new listener: one add event per existing object, followed by an
   * activate if it is active. Networks come first so that every monitor's network has already been
   * announced.
   */
  private void gatherInitialEvents(List networkEvents, List monitorEvents) {
    Enumeration networks = getAllNetworks();
    while (networks.hasMoreElements()) {
      Network network = (Network) networks.nextElement();
      networkEvents.add(NetworkStatusEvent.add(network));
      if (network.isActive()) {
        networkEvents.add(NetworkStatusEvent.activate(network));
      }
    }
    Enumeration monitors = getAllMonitors();
    while (monitors.hasMoreElements()) {
      Monitor monitor = (Monitor) monitors.nextElement();
      monitorEvents.add(MonitorStatusEvent.add(monitor));
      if (monitor.isActive()) {
        monitorEvents.add(MonitorStatusEvent.activate(monitor));
      }
    }
  }
  
  /**
   * Runs in three phases: copy the listeners, change state under this object's lock, then dispatch
   * without holding this object's lock. State changes only queue their events through
   * dispatchEventLater, so listener code never runs while the manager is locked.
   */
  public void handleEvent (DatexEvent event) {
    synchronized (dispatchLock) {
    List datexListenerList = new ArrayList();
    List networkListenerList = new ArrayList();
    // synchronize to make sure that no new listeners do get replayed events
    synchronized (addListenerLock) {
      Enumeration listeners = datexListeners.elements();
      while (listeners.hasMoreElements()) {
        datexListenerList.add(listeners.nextElement());
      }
      listeners = networkEventListeners.elements();
      while (listeners.hasMoreElements()) {
        networkListenerList.add(listeners.nextElement());
      }
      synchronized (this) {
        processStatusChange(event);
      }
    }
    // Calls are serialized, so the queue only holds events queued by this call. They go to the
    // listener lists copied by this call.
    dispatchQueuedEvents(datexListenerList, networkListenerList);
    }
  }
  
  private void processStatusChange(DatexEvent event) {
    if (event instanceof MonitorStatusEvent) {
      monitorStatusChanged((MonitorStatusEvent) event);
    }
    else if (event instanceof NetworkStatusEvent) {
      networkStatusChanged((NetworkStatusEvent) event);
    }
  }
  
  private void dispatchQueuedEvents(List datexListeners, List networkListeners) {
    NetworkObjectEvent dispatchEvent = null;
    // Each event goes first to its object, then to network listeners, then to Datex listeners.
    // Parameter clearing on deactivation comes last.
    while ( (dispatchEvent = (NetworkObjectEvent)dispatchQueue.poll())  !=  null) {
      NetworkObjectImpl networkObject = 
        (NetworkObjectImpl) dispatchEvent.getNetworkObject();
      
      // this is a somewhat dodgy approach as it firstly dispatches the event
      // to the monitor and then into the system because otherwise gui listeners
      // can get at an object before the user of the API could react to it this
      // just depends on the fact that these are normal synchronous 
      // java.util.EventListener invocations.
      networkObject.dispatchEvent(dispatchEvent);
      
      // dispatch this event to network listeners
      sendToNetworkListeners(networkListeners, dispatchEvent);
      // as well as to "normal" listeners
      sendToDatexListeners(datexListeners, dispatchEvent);

      logger.debug (dispatchEvent);
      
      // Runs after every listener, so listeners can still read the values of an object that was
      // just deactivated.
      handleDeactivationEvent(dispatchEvent, networkObject);
    }
  }

  /**
   * Sets the value of every parameter the object reports to null.
   */
  private void handleDeactivationEvent(NetworkObjectEvent dispatchEvent, NetworkObjectImpl networkObject) {
    if (dispatchEvent.isDeactivation()) {
      // remove all parameterValues
      Enumeration allParams = networkObject.getParameters();
      while (allParams.hasMoreElements()) {
        Parameter param = (Parameter) allParams.nextElement();
        networkObject.putValue(param, null);
      }
    }
  }

  private void sendToNetworkListeners(List networkListeners,
      NetworkObjectEvent dispatchEvent) {
    Iterator networkIter = networkListeners.iterator();
    while (networkIter.hasNext()) {
      NetworkObjectEventListener listener = 
        (NetworkObjectEventListener)networkIter.next();
      // Anything that is not a MonitorStatusEvent is cast to NetworkStatusEvent, so only these two
      // event kinds may be queued.
      if (dispatchEvent instanceof MonitorStatusEvent) {
        listener.handleEvent((MonitorStatusEvent)dispatchEvent);
      }
      else {
        listener.handleEvent((NetworkStatusEvent)dispatchEvent);
      }
    }
  }

  private void sendToDatexListeners(List datexListeners, 
      NetworkObjectEvent dispatchEvent) {
    Iterator datexIter = datexListeners.iterator();
    while (datexIter.hasNext()) {
      DatexEventListener listener = 
        (DatexEventListener)datexIter.next();
      listener.handleEvent(dispatchEvent);
    }
  }
  
  /**
   * An event naming a network other than the one of an existing monitor is dropped. A removed
   * monitor looks up as null here, so it can be re-added on another network through createMonitor.
   */
  private void monitorStatusChanged (MonitorStatusEvent event) {
    MonitorImpl monitor = (MonitorImpl)getMonitor(event.getMonitorId());
    if (monitor != null) {
      int networkId = event.getNetworkId();
      if (networkId != monitor.getNetworkId()) {
        // a monitor has changed network
        String action =
          event.isActivation() ? "activate" : "add";
        logger.warn("Tried to " + action + " monitor " + monitor +
            " to network " + getNetwork(networkId) + 
            ", while it already exists in " + monitor.getNetwork());
        return;
      }
    }
    
    if (event.isAddition()) {
      handleAdditionEvent(event, monitor);
    }
    else if (event.isActivation() || event.isRename() 
        || event.isTimeOffsetChanged()) {
      handleActivationRenameOrTimeOffsetChange(event, monitor);
    }
    else if (event.isDeactivation()) {
      handleDeactivation(event, monitor);
    }
    else if (event.isRemoval()) {
      handleRemoval(event, monitor);        
    }
  }

  /**
   * A removed monitor is only flagged, not deleted. A later add with the same id revives the same
   * object.
   */
  private void handleRemoval(MonitorStatusEvent event, MonitorImpl monitor) {
    if (monitor != null) {
      if (monitor.isActive()) {
        // We cannot be sure to receive a deactivate event before a 
        // remove event, to handle this we just deactivate now.
        MonitorStatusEvent deactivate = 
          MonitorStatusEvent.deactivate(monitor);
        // The recursive call queues the deactivation ahead of the removal, so listeners see
        // deactivate and then remove.
        monitorStatusChanged(deactivate);
      }
      monitor.setExists(false);
      dispatchEventLater(monitor, event);
    }
  }

  private void handleDeactivation(MonitorStatusEvent event,
      MonitorImpl monitor) {
    // Deactivating an unknown or already inactive monitor queues nothing, so duplicate
    // deactivations are not forwarded.
    if ((monitor != null)  &&  monitor.isActive()) {
      monitor.setActive(false);
      dispatchEventLater(monitor, event);
    }    
  }

  private void handleActivationRenameOrTimeOffsetChange(
      MonitorStatusEvent event, MonitorImpl monitor) {
    if (monitor == null) {
      // we have to create it first
      MonitorStatusEvent addEvent = 
        MonitorStatusEvent.add(
            event.getMonitorId(), event.getNetworkId(), event.getName());
      // An activation, rename or time change for an unknown monitor first goes through a
      // synthesized add. If the add fails, for example because the network is unknown, the
      // original event is dropped. Otherwise the event is processed again and now finds the
      // monitor.
      monitorStatusChanged(addEvent);
      monitor = (MonitorImpl) getMonitor(event.getMonitorId());
      if (monitor != null) {
        // try again
        monitorStatusChanged(event);
      }
    }
    else if (event.isActivation() && !monitor.isActive()) {
      // Activation needs a known and active network. Otherwise the monitor stays inactive and
      // nothing is queued.
      Network network = getNetwork(monitor.getNetworkId());
      if (network == null) {
        logger.error("Monitor " + monitor + " cannot be added to " +
            "unknown network " + event.getNetworkId());
      }
      else if (!getNetwork(monitor.getNetworkId()).isActive()) {
        logger.error("Monitor " + monitor + " cannot be added to " +
            "inactive network " + 
            getNetwork(monitor.getNetworkId()));
      }
      else {
        if (event.getName() != null) {
          monitor.setName(event.getName());
        }
        monitor.setMonitorTime(event.getMonitorTime());
        // The login time comes from the local clock, not from the monitor's time.
        MonitorInfoParameters.MONITOR_LOGIN_TIME.putValue(monitor, 
            System.currentTimeMillis());
        monitor.setActive(true);
        ParameterValueContainer initialValues = event.getParameterValues();
        if (initialValues != null) {
          monitor.setAllParameters(initialValues);
        }
        dispatchEventLater(monitor, event);
      }
    }
    else if ( (event.getName() != null) 
        && !event.getName().equals(monitor.getName()) ) {
      // this is a rename
      monitor.setName(event.getName());
      MonitorStatusEvent renameEvent =
        MonitorStatusEvent.rename (monitor, event.getName());
      dispatchEventLater(monitor, renameEvent);
    }
    else if (event.isTimeOffsetChanged()) {
      long time = event.getMonitorTime();
      monitor.setMonitorTime(time);
      dispatchEventLater(monitor,
          MonitorStatusEvent.setTime(monitor, time));
    }
  }

  /**
   * Adding an existing monitor on the same network only acts as a rename. Initial parameter values
   * in the event are then ignored.
   */
  private void handleAdditionEvent(MonitorStatusEvent event, MonitorImpl monitor) {
    if (monitor == null) {
      Network network = getNetwork(event.getNetworkId());
      if (network == null) {
        logger.error("Monitor " + event.getMonitorId() + " cannot " +
            "be added to unknown network " 
            + event.getNetworkId());        
      }
      else {
        // May revive a removed monitor with this id. Its old values are cleared and its network is
        // reassigned.
        monitor = createMonitor(event.getMonitorId(), 
            event.getNetworkId());
        if (event.getName() != null) {
          monitor.setName(event.getName());
        }
        ParameterValueContainer initialValues = event.getParameterValues();
        if (initialValues != null) {
          monitor.setAllParameters(initialValues);
        }
        dispatchEventLater(monitor, event);
      }
    }
    else if (monitor.getNetworkId() != event.getNetworkId()) {
      // a monitor has changed network
      logger.error("Monitor " + monitor + " cannot " +
          "be added to " + getNetwork(event.getNetworkId())
          + " because it already exists in " 
          + monitor.getNetwork());
    }
    else if ( (event.getName() != null) 
        && !event.getName().equals(monitor.getName()) ) {
      // this is a rename
      monitor.setName(event.getName());
      MonitorStatusEvent renameEvent =
        MonitorStatusEvent.rename (monitor, event.getName());
      dispatchEventLater(monitor, renameEvent);
    }
  }
  
  /**
   * A removed network looks up as null here, so an add revives it through createNetwork.
   */
  private void networkStatusChanged (NetworkStatusEvent event) {
    NetworkImpl network = (NetworkImpl)getNetwork(event.getNetworkId());
    if (event.isAddition()) {
      if (network == null) {
        network = createNetwork(event.getNetworkId());
        if (event.getName() != null) {
          network.setName(event.getName());
        }
        ParameterValueContainer initialValues = event.getParameterValues();
        if (initialValues != null) {
          network.setAllParameters(initialValues);
        }
        dispatchEventLater(network, event);
      }
      else if ( (event.getName() != null) 
                && !event.getName().equals(network.getName())) {
        // this is a rename
        network.setName(event.getName());
        dispatchEventLater(network, 
            NetworkStatusEvent.rename (network, event.getName()));
      }
    }
    else if (event.isActivation() || event.isRename()) {
      // Unlike monitors, an unknown network is not created on activation. The event is dropped.
      if (network == null) {
        logger.error("Tried to activate unknown network " + 
            event.getNetworkId());
      }
      else if (event.isActivation() && !network.isActive()) {
        network.setActive(true);
        if (event.getName() != null) {
          network.setName(event.getName());
        }
        dispatchEventLater(network, event);
      }
      else if ( (event.getName() != null) 
          && !event.getName().equals(network.getName())) {
        // this is a rename
        network.setName(event.getName());
        dispatchEventLater(network, 
            NetworkStatusEvent.rename (network, event.getName()));
      }
    }
    else if (event.isDeactivation()) {
      // Monitors of a deactivated network are removed, not just deactivated. Each removal first
      // queues its own deactivation, so all monitor events come before the network's deactivation.
      if ((network != null) && network.isActive()) {
        // deactivate monitors
        network.setActive (false);
        Enumeration monitors = network.getMonitors();
        while (monitors.hasMoreElements()) {
          MonitorImpl monitor = (MonitorImpl) monitors.nextElement();
          // recursive...
          monitorStatusChanged(MonitorStatusEvent.remove(monitor));
        }
        dispatchEventLater(network, event);
      }
    }
    else if (event.isRemoval() && network != null) {
      // Monitors are handled first, then the network is deactivated if it is still active. The
      // queue then holds the monitor events, the network deactivation and finally the network
      // removal.
      Enumeration monitors = network.getMonitors();
      while (monitors.hasMoreElements()) {
        MonitorImpl monitor = (MonitorImpl) monitors.nextElement();
        // recursive...
        monitorStatusChanged(MonitorStatusEvent.remove(monitor));
      }
      if (network.isActive()) {
        networkStatusChanged(NetworkStatusEvent.deactivate(network));
      }
      network.setExists(false);
      dispatchEventLater(network, event);
    }
  }
  
  /**
   * Entries are never deleted from allMonitors. A known id reuses its object, so references held
   * elsewhere keep pointing at the live monitor.
   */
  protected MonitorImpl createMonitor(int monitorId, int networkId) {
    // Create a new monitor or revive a known one
    MonitorImpl monitor = (MonitorImpl)allMonitors.get(monitorId);
    if (monitor == null) {
      monitor = MonitorImpl.createMonitorImplementationWithManager(monitorId, 
          networkId, this);
      // Registered with the subject manager only once, on first creation. A revived monitor is not
      // registered again.
      subjectManager.addSubject(monitor);
      allMonitors.put(monitorId, monitor);
    }
    else {
      monitor.clearValues();
      Network network = getNetwork(networkId);
      // careful! circular structure between Monitor and Network
      monitor.setNetwork(network);
      monitor.setExists(true);
    }
    return monitor;
  }
  
  protected NetworkImpl createNetwork(int networkId) {
    NetworkImpl network = (NetworkImpl)allNetworks.get(networkId);
    if (network == null) {
      // make a new network object        
      network = new NetworkImpl(networkId, this);
      subjectManager.addSubject(network);
      allNetworks.put(networkId, network);
    }
    else {
      network.clearValues();
      network.setExists(true);
    }
    return network;
  }
  
  
  /**
   * Binds the manager's object to the event before queuing and overwrites whatever object the
   * event carried. If the queue is full, the event is logged and lost, but the state change
   * already made stays.
   */
  private void dispatchEventLater(NetworkObjectImpl monitor, NetworkObjectEvent event) {
    try {
      event.setNetworkObject(monitor);
      dispatchQueue.put(event);
    }
    catch (QueueFullException e) {
      logger.error("dispatchQueue full in MonitorManager", e);
    }
  }
  

  public SubjectManager getSubjectManager() {
    return subjectManager; 
  }
  
  /**
   * Lists only active networks.
   */
  public String toString() {
    StringBuffer buff = new StringBuffer();
    buff.append(getClass().getName()).append(": Networks=[");
    
    Enumeration enu = getAllNetworks();
    while (enu.hasMoreElements()) {
      Network nw = (Network) enu.nextElement();
      if (nw.isActive()) {
        buff.append(nw).append(" ");
      }
    }
    buff.append("]");
    
    return buff.toString();
  }
  
}
