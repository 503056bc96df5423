package com.obsavio.monitoring;

/**
 * Implement this interface to be notified about changes concerning the availability
 * of objects in the network. Use <code>MonitorStatusEvent</code> to detect information
 * about monitors in the network and use <code>NetworkStatusEvent</code> to detect information
 * about networks in the monitor system.
 */
public interface NetworkObjectEventListener 
{
	/**
	 * Handles <code>MonitorStatusEvent</code> meaning that some new monitor has become available
	 * or some existing monitor has been removed.
	 * @param monitorStatusEvent the status event indicating what has happened.
	 */
	void handleEvent( MonitorStatusEvent monitorStatusEvent ); 
	
	/**
	 * Handles <code>NetworkStatusEvent</code> meaning that some new network has become available
	 * or some existing network has been removed.
	 * @param networkStatusEvent the status event indicating what has happened.
	 */
	void handleEvent( NetworkStatusEvent networkStatusEvent );

}
