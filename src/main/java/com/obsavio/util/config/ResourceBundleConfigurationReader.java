/*
 * Reads settings from resource bundles whose base names are the contexts, copying each bundle's
 * entries into a Properties object that the caching superclass loads once per context and then
 * serves lookups from.
 */
package com.obsavio.util.config;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Extracts settings as properties stored in resource bundles.
 */
public class ResourceBundleConfigurationReader extends SimpleCachingConfigurationReader {
    private Vector contexts;

    /**
     * The Vector is kept by reference, so later changes to it show up in getContexts.
     */
    public ResourceBundleConfigurationReader(Vector contexts) {
	this.contexts = contexts;
    }

    public ResourceBundleConfigurationReader(String context) {
	this(new String[]{context});
    }

    public ResourceBundleConfigurationReader(String[] contexts) {
	this.contexts = new Vector(contexts.length);
	for (int i = 0; i < contexts.length; i++) this.contexts.addElement(contexts[i]);
    }

    public Enumeration getContexts() {
	return contexts.elements();
    }

    Properties loadProperties(String context) {
	Properties properties = new Properties();
	try {
	    // The context string is used directly as the bundle base name, resolved for the default
	    // locale.
	    ResourceBundle props = ResourceBundle.getBundle(context);
	    Enumeration names = props.getKeys();
	    while (names.hasMoreElements()) {
		String name = (String)names.nextElement();
		properties.put(name, props.getString(name));
	    }
	} catch (MissingResourceException mre) {
	    // a missing bundle yields an empty set of properties
	}
	// Because an empty result is cached like any other, a missing bundle is not looked up again
	// until clear is called.
	return properties;
    }	

}
