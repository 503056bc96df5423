/*
 * Read-only view of string settings grouped by context, with enumeration of contexts and keys and
 * a refresh call that returns a long.
 */
package com.obsavio.util.config;

import java.util.Enumeration;
import java.util.MissingResourceException;

public interface ConfigurationReader
{
	public final String NOT_FOUND_MARKER = "%NOT_FOUND%";
	
	public Enumeration getKeys(String context) throws MissingResourceException;
	public long refresh();
	public String readString(String context, String key) throws MissingResourceException;
	public Enumeration getContexts();
}
