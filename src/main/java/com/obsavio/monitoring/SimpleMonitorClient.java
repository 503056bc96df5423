/*
 * Passes each received network event to the monitor manager and marks itself ready after the first
 * one, waking threads waiting on this object; on connection loss it sends a removal status event
 * for every network the manager holds.
 */
package com.obsavio.monitoring;

import com.obsavio.network.ClientConnectionSession;

import java.util.Enumeration;

public class SimpleMonitorClient extends MonitorClient {
	
	boolean ready = false;

    public SimpleMonitorClient(ClientConnectionSession session, MonitorManager monitorManager) {
        super(session, monitorManager);
    }

	protected void dispatch(NetworkObjectEvent e) {
        monitorManager.handleEvent(e);
        
        // The outer check skips locking once ready; the inner check under the lock lets only one
        // thread set the flag and notify.
        if (!ready) {
            synchronized (this) {
            	if (!ready) {
	            	ready = true;
		            // wake up threads waiting on this client
		            notifyAll();
            	}
            }
        }
	}

	protected void connectionLost() {
    	Enumeration e = monitorManager.getAllNetworks();
    	while (e.hasMoreElements()) {
    		NetworkImpl network = (NetworkImpl)e.nextElement();
    		monitorManager.handleEvent ( NetworkStatusEvent.remove(network) );
    	}		
	}
	
	public synchronized boolean isReady() {
		return ready;
	}}
