/*
 * Store that forwards each read to the reader and each write, removal and bulk copy to the writer.
 * Either delegate may be null, giving a read-only or write-only store. Calling a method whose
 * delegate is null throws a RuntimeException naming the missing part rather than a
 * NullPointerException.
 */
package com.obsavio.util.config;

import java.util.Enumeration;

public class ConfigurationStoreImpl implements ConfigurationStore
{
	protected final ConfigurationReader reader;
	protected final ConfigurationWriter writer;
	
	public ConfigurationStoreImpl(ConfigurationReader reader, ConfigurationWriter writer)
	{
		this.reader = reader;
		this.writer = writer;
	}
	
	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#getKeys(String)
	 */
	public Enumeration getKeys(String context)
	{
		if (reader == null)
		{
			throw new RuntimeException("ConfigurationStoreImpl: No configuration reader");
		}
		return reader.getKeys(context);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#refresh()
	 */
	public long refresh()
	{
		if (reader == null)
		{
			throw new RuntimeException("ConfigurationStoreImpl: No configuration reader");
		}
		return reader.refresh();
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#readString(String, String)
	 */
	public String readString(String context, String key)
	{
		if (reader == null)
		{
			throw new RuntimeException("ConfigurationStoreImpl: No configuration reader");
		}
		return reader.readString(context, key);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationWriter#writeString(String, String, String)
	 */
	public void writeString(String context, String key, String value)
		throws ConfigurationException
	{
		if (writer == null)
		{
			throw new RuntimeException("ConfigurationStoreImpl: No configuration writer");
		}
		writer.writeString(context, key, value);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationWriter#writeAll(ConfigurationReader)
	 */
	public void writeAll(ConfigurationReader reader)
		throws ConfigurationException
	{
		// The parameter hides the reader field, so writeAll copies from the reader passed in, not
		// from this store's own reader.
		if (writer == null)
		{
			throw new RuntimeException("ConfigurationStoreImpl: No configuration writer");
		}
		writer.writeAll(reader);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationWriter#remove(String, String)
	 */
	public void remove(String context, String key) throws ConfigurationException
	{
		if (writer == null)
		{
			throw new RuntimeException("ConfigurationStoreImpl: No configuration writer");
		}
		writer.remove(context, key);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.util.config.ConfigurationReader#getContexts()
	 */
	public Enumeration getContexts()
	{
		if (reader == null)
		{
			throw new RuntimeException("ConfigurationStoreImpl: No configuration reader");
		}
		return reader.getContexts();
	}

}
