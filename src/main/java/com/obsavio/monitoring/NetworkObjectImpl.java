/*
 * Shared state and listener handling for networks and monitors: a name, active and exists flags,
 * and two listener lists. dispatchEvent sends one event to both lists, and hasAnyListeners reports
 * whether either still has subscribers.
 */
package com.obsavio.monitoring;

import com.obsavio.util.DatexEventListener;
import com.obsavio.util.DatexEventListenerList;
import com.obsavio.util.parameter.AbstractSubject;

public class NetworkObjectImpl extends AbstractSubject implements NetworkObject {
	/**
	 * Volatile, so a value set on one thread is seen by readers on others without locking.
	 */
	private volatile String name;
	private volatile boolean active;
	/**
	 * Objects start out existing; while active is false, NetworkObjectEvent's constructor types
	 * them DEACTIVATED.
	 */
	private volatile boolean exists = true;

	/**
	 * Transient, so it is not kept if this object is serialized.
	 */
	private final transient MonitorManager monitorManager;
	private final DatexEventListenerList datexListeners = new DatexEventListenerList();
	private NetworkObjectEventListenerList networkEventListeners = new NetworkObjectEventListenerList();

	public NetworkObjectImpl( final MonitorManager monitorManager ) {
		this.monitorManager = monitorManager;
	}

	public boolean isActive() { return active; }

    public boolean isExists() { return exists; }

    public void setActive(boolean active) { this.active = active; }

    public void setExists(boolean exists) { this.exists = exists; }

	public String getName() { return name; }

	public void setName(String name) { this.name = name; }

	public MonitorManager getMonitorManager() { return monitorManager; }

	/**
	 * Datex listeners get the event before network event listeners.
	 */
	public void dispatchEvent(NetworkObjectEvent event) {
		datexListeners.dispatch(event);
		networkEventListeners.dispatch(event);	
	}
	
	public void addStatusListener( DatexEventListener listener ) {
		datexListeners.add( listener );	
	}

	public void removeStatusListener( DatexEventListener listener ) {
		datexListeners.remove( listener );
	}

	public void addStatusListener( NetworkObjectEventListener networkObjectEventListener ) {
		networkEventListeners.add( networkObjectEventListener );		
	}

	public void removeStatusListener( NetworkObjectEventListener networkObjectEventListener ) {
		networkEventListeners.remove( networkObjectEventListener );
	}

	public boolean hasAnyListeners() {
		return !( datexListeners.isEmpty() && networkEventListeners.isEmpty() );
	}
	
}
