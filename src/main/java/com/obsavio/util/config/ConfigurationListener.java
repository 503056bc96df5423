/*
 * Callbacks for changes in one context: a table of changed keys to new values, and a vector of
 * removed keys.
 */
package com.obsavio.util.config;

import java.util.Hashtable;
import java.util.Vector;

public interface ConfigurationListener {

	public void configurationChanged(String context, Hashtable changes);
	public void configurationSettingsRemoved(String context, Vector keys);
	
}
