/*
 * Event naming a single removed key in one context. keys is always a one-element Vector, the shape
 * configurationSettingsRemoved takes, and getKeys returns that same vector.
 */
package com.obsavio.util.config;

import java.io.Serializable;
import java.util.Vector;

class ConfigurationSettingsRemovedEvent
	extends ConfigurationDataEvent
	implements Serializable
{

	private static final long serialVersionUID = 3868317928041705295L;
	private final String context;
	private final Vector keys;

	ConfigurationSettingsRemovedEvent(String context, String key)
	{
		super();
		this.context = context;
		this.keys = new Vector();
		keys.addElement(key);
	}

	public String getContext()
	{
		return context;
	}

	public Vector getKeys()
	{
		return keys;
	}

}
