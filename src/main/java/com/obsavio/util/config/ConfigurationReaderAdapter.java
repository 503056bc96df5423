/*
 * Serves reads from an in-memory copy of a Configuration's store. The constructor fills the cache
 * from getStore and registers a listener that mirrors later changes and removals into it. Every
 * read method goes to the cache, not the configuration. After stop detaches the listener, the
 * cache no longer follows the configuration.
 */
package com.obsavio.util.config;

import com.obsavio.util.Configuration;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

public class ConfigurationReaderAdapter implements ConfigurationReader {

	private final Configuration config;
	private final MemoryConfiguration cache;
	
	private ConfigurationListener listener = new ConfigurationListener() {
		// Each value in the change table is cast to String, so a non-String value fails with
		// ClassCastException.
		public void configurationChanged(String context, Hashtable changes) {
			for (Enumeration keys = changes.keys(); keys.hasMoreElements();) {
				String key = (String)keys.nextElement();
				String value = (String)changes.get(key);
				cache.writeString(context, key, value);
			}
		}

		public void configurationSettingsRemoved(String context, Vector deletions) {
			for (Enumeration keys = deletions.elements(); keys.hasMoreElements();) {
				String key = (String)keys.nextElement();
				cache.remove(context, key);
			}
		}
	};
	
	public ConfigurationReaderAdapter(Configuration config) throws ConfigurationException {
		this.cache = new MemoryConfiguration();
		this.config = config;	
		// The listener is registered before the bulk copy, so changes announced while the copy
		// runs are also applied to the cache.
		this.config.addConfigurationListener(this.listener);
		this.cache.writeAll(this.config.getStore());		
	}

	public void stop() {
		this.config.removeConfigurationListener(listener);
	}
		
	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#getContexts()
	 */
	public Enumeration getContexts() {
		return this.cache.getContexts();
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#getKeys(java.lang.String)
	 */
	public Enumeration getKeys(String context) throws MissingResourceException {
		return this.cache.getKeys(context);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#readString(java.lang.String, java.lang.String)
	 */
	public String readString(String context, String key) {
		return this.cache.readString(context, key);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#refresh()
	 */
	public long refresh() {
		return this.cache.refresh();
	}

}
