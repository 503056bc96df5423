/*
 * Tracks how long it has been since the last user action and reports when that exceeds the
 * configured auto-logoff time. action() stamps the time and checkIdle() compares it with the
 * timeout, which the listener re-reads whenever the setting changes. A timeout of 0 disables the
 * check, and so does a lastEvent of 0, so nothing is reported until action() has been called once.
 */
package com.obsavio.clientapplication;

import com.obsavio.util.Configuration;
import com.obsavio.util.config.ConfigurationListener;

import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

public class IdleWatcher {

	ConfigurationListener configListener = new ConfigurationListener() {
		public void configurationChanged(String owner, Hashtable settings) {
			initTimeout();
		}

		public void configurationSettingsRemoved(String arg0, Vector arg1) { }		
	};	

	
	/**
	 * the last event time.
	 */
	private volatile long lastEvent;
	/**
	 * the timeout.
	 */
	private volatile long timeout;
	/**
	 * the configuration.
	 */
	private final Configuration configuration;

	public void action() {
		lastEvent = System.currentTimeMillis();
	}
	
	private void initTimeout(){
		try {
			// The setting is in minutes, so 15 becomes 900000 ms.
			timeout = configuration.getInteger("application", "AUTO_LOGOFF_TIME") * 60000; // from minutes to millisecond 
		} catch (MissingResourceException e) {
			// A missing setting gives 0, which makes checkIdle() always return false.
			timeout = 0;
		}
	}
	
	public long getTimeout() {
		return timeout;
	}
	
	public IdleWatcher(Configuration configuration){
		this.configuration = configuration;
		configuration.addConfigurationListener(configListener, "application", "AUTO_LOGOFF_TIME");
		initTimeout();		
	}
	
	
	public boolean checkIdle() {
		if (lastEvent > 0 && timeout > 0) {
			if (System.currentTimeMillis() - lastEvent > timeout) {
				// Clearing lastEvent means each idle period is reported only once, until action()
				// is called again.
				lastEvent = 0;
				return true;				
			}
		}
		
		return false;
	}
	
	
	
}
