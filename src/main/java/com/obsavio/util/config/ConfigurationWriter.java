package com.obsavio.util.config;

/**
 * The writing side of a configuration store.
 */
public interface ConfigurationWriter
{
	public void writeString(String context, String key, String value) throws ConfigurationException;

	/**
	 * Writes every setting the reader reports.
	 */
	public void writeAll(ConfigurationReader reader) throws ConfigurationException;

	public void remove(String context, String key) throws ConfigurationException;
}
