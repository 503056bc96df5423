/*
 * Reads typed configuration values from a pluggable store. Each getter fetches a raw string by
 * context and key through getStringFromStore, the StringToObjectMapping converts it to the
 * requested class, and the primitive getters unwrap the result, rejecting null. Writes go the
 * other way, turning objects into strings before they reach the store. Commit, cancel, change
 * tracking, auto-commit and refresh delay need a BufferedConfigurationStore, and listener
 * registration needs an ActiveConfigurationStore. One process-wide instance is kept in a static
 * field and created lazily without a store, so setStore or setConfiguration must run before any
 * read can succeed.
 */
package com.obsavio.util;

import com.obsavio.util.config.ActiveConfigurationStore;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.BufferedConfigurationStore;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationException;
import com.obsavio.util.config.ConfigurationListener;
import com.obsavio.util.config.ConfigurationStore;
import com.obsavio.util.config.ConversionException;
import com.obsavio.util.config.RuntimeConfigurationException;
import com.obsavio.util.config.StringToObjectMapping;
import com.obsavio.util.config.StringToVectorMapping;

import java.util.Date;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This is a class for populating configuration values. This is a singleton
 * object returning general, application level properties.
 * <p>
 * Values are read from a <code>ConfigurationStore</code> and converted with a
 * <code>StringToObjectMapping</code>. Missing keys cause a
 * <code>MissingResourceException</code>.
 */
public class Configuration 
{
    /**
     * Process-wide instance; null until getConfiguration creates one or setConfiguration installs
     * one.
     */
    private static Configuration s_configuration;
    private ConfigurationDefinition definition;
    private ConfigurationStore store;
    /**
     * Defaults to BasicStringToObjectMapping; setMapping can replace it or set it to null, after
     * which every typed getter and setObject throws RuntimeException.
     */
    private StringToObjectMapping mapping = new BasicStringToObjectMapping();

    /**
     * Replaces any existing instance and only logs a warning; passing null makes the next
     * getConfiguration build a fresh instance without a store.
     */
    public static synchronized void setConfiguration(Configuration conf) throws IllegalStateException
    {
        if (s_configuration != null)
        {
            Logger logger = LogManager.getLogger(Configuration.class);
            logger.warn("Configuration instance already set!");
        }
        s_configuration = conf;
    }
    
    /**
     * The lazily created default has a null store, so its reads throw MissingResourceException
     * until setStore is called.
     */
    public static synchronized Configuration getConfiguration() 
    {
        if (s_configuration == null)
        {
            s_configuration = new Configuration();
        }
        return s_configuration;
    }

    /**
     * Leaves store and definition null; only the mapping field is preset.
     */
    public Configuration()
    {

    }
    
    /**
     * Chains to the no-arg constructor, so the default mapping is already set when the store is
     * assigned.
     */
    public Configuration(ConfigurationStore store)
    {
        this();
        this.store = store;
    }

    /**
     * Shared entry point for every typed read: a missing store and a missing key both surface as
     * MissingResourceException, and in the missing-key case the exception carries the key.
     */
    private String getStringFromStore(String context, String key) throws MissingResourceException
    {
        if (store == null)
        {
            throw new MissingResourceException("Configuration store not initialized; looking for " + context + ": " + key, null, null);
        }
        String value = store.readString(context, key);
        // The store's "%NOT_FOUND%" marker is turned into a missing-key exception rather than
        // being returned as a value.
        if (value == "%NOT_FOUND%")
        {
            throw new MissingResourceException("Key " + key + " not found in context " + context, null, key);
        }
        return value;
    }
    
    /**
     * Reads every key the store lists for the context through getString, so each value passes
     * through the mapping before it goes into the Properties.
     */
    public Properties getProperties(String context) throws MissingResourceException
    {
    	Properties properties = new Properties();
    	for(Enumeration e = store.getKeys(context); e.hasMoreElements();)
    	{
    		String key = (String)e.nextElement();
    		String value = getString(context,key);
    		if(value != null && value != "%NOT_FOUND%")
    		{
    			properties.put(key,value);
    		}
    	}
    	// An empty result, whether from an unknown context or from one whose values were all
    	// rejected by the check above, is reported as a missing resource instead of returning
    	// empty Properties.
    	if(properties.isEmpty())
    		throw new MissingResourceException("Context " + context + "not found", null, null);
    	return properties;
    }
    
    /**
     * Writes the raw string straight to the store, bypassing the mapping; setObject funnels
     * through here after converting.
     */
    public final void setString(String context, String key, String value) throws ConfigurationException {
    	store.writeString(context, key, value);
    }
    
    public final void remove(String context, String key) throws ConfigurationException{
    	store.remove(context, key);
    }
    
    /**
     * Callers cast the result to clazz, so they rely on the mapping returning an instance of clazz
     * or null.
     */
    public Object getObject(String context, String key, Class clazz) throws MissingResourceException, ConversionException
    {
        if (mapping == null)
        {
            throw new RuntimeException("com.obsavio.util.Configuration: no string <-> object mapping; looking for " + context + ": " + key);
        }
        return mapping.toObject(getStringFromStore(context, key), clazz);
    }
    
    public Vector getVector(String context, String key, Class clazz) throws MissingResourceException, ConversionException
    {
        if (mapping == null)
        {
            throw new RuntimeException("com.obsavio.util.Configuration: no string <-> object mapping; looking for " + context + ": " + key);
        }
        // Requires the mapping to also implement StringToVectorMapping; otherwise this cast throws
        // ClassCastException.
        return ((StringToVectorMapping)mapping).toVector(getStringFromStore(context, key), clazz);
    }
    
    /**
     * Conversion failures are rethrown as the unchecked RuntimeConfigurationException, leaving
     * MissingResourceException as the only declared checked exception.
     */
    public String getString(String context, String key) throws MissingResourceException
    {
        try
        {
            return (String)getObject(context, key, String.class);
        }
        catch (ConversionException e)
        {
            throw new RuntimeConfigurationException(e);
        }
    }
    
    /**
     * Catches every exception, including a missing store, a missing key, a conversion failure and
     * a null mapping, and returns "" in each case; a null conversion result is still returned as
     * null.
     */
    public String getStringMaybeEmpty(String context, String key)
    {
        try
        {
            return (String)getObject(context, key, String.class);
        }
        catch (Exception e)
        {
            return "";
        }
    }
    
    /**
     * Only a missing store or key falls back to defaultValue; a RuntimeConfigurationException from
     * a failed conversion still propagates.
     */
    public String getString(String context, String key, String defaultValue) throws MissingResourceException
    {
        try
        {
            return getString(context, key);
        }
        catch (MissingResourceException e)
        {
            return defaultValue;
        }
    }

    /**
     * Each primitive getter follows the same pattern: convert to the wrapper class, throw
     * NullPointerException if the mapping yields null, and wrap ConversionException in
     * RuntimeConfigurationException.
     */
    public boolean getBoolean(String context, String key)
        throws MissingResourceException, RuntimeConfigurationException, NullPointerException
    {
        try
        {
            Boolean value = (Boolean)getObject(context, key, Boolean.class);
            if (value == null)
            {
                throw new NullPointerException(this.getClass().getName() + ": Null value cannot be converted to boolean");
            }
            else
            {
                return value.booleanValue();
            }
        }
        catch (ConversionException e)
        {
            throw new RuntimeConfigurationException(e);
        }
    }
    
    public int getInteger(String context, String key)
        throws MissingResourceException, RuntimeConfigurationException, NullPointerException
    {
        try
        {
            // The cast is to Number rather than Integer, so any Number is narrowed by intValue;
            // for example, a Long of 4294967297 would become 1.
            Number value = (Number)getObject(context, key, Integer.class);
            if (value == null)
            {
                throw new NullPointerException(this.getClass().getName() + ": Null value cannot be converted to integer");
            }
            else
            {
                return value.intValue();
            }
        }
        catch (ConversionException e)
        {
            throw new RuntimeConfigurationException(e);
        }
    }

    public long getLong(String context, String key)
        throws MissingResourceException, RuntimeConfigurationException, NullPointerException
    {
        try
        {
            Number value = (Number)getObject(context, key, Long.class);
            if (value == null)
            {
                throw new NullPointerException(this.getClass().getName() + ": Null value cannot be converted to long");
            }
            return value.longValue();
        }
        catch (ConversionException e)
        {
            throw new RuntimeConfigurationException(e);
        }
    }

    public double getDouble(String context, String key)
        throws MissingResourceException, RuntimeConfigurationException, NullPointerException
    {
        try
        {
            Number value = (Number)getObject(context, key, Double.class);
            if (value == null)
            {
                throw new NullPointerException(this.getClass().getName() + ": Null value cannot be converted to double");
            }
            else
            {
                return value.doubleValue();
            }
        }
        catch (ConversionException e)
        {
            throw new RuntimeConfigurationException(e);
        }
    }
    
    /**
     * Unlike the primitive getters, a null conversion result is returned as is.
     */
    public Date getDate(String context, String key) throws MissingResourceException, RuntimeConfigurationException
    {
        try 
        {
            return (Date)getObject(context, key, Date.class);
        }
        catch (ConversionException e)
        {
            throw new RuntimeConfigurationException(e);
        }
    }

    public float getFloat(String context, String key) throws MissingResourceException, RuntimeConfigurationException, NullPointerException
    {
        try
        {
            Number value = (Number)getObject(context, key, Float.class);
            if (value == null)
            {
                throw new NullPointerException(this.getClass().getName() + ": Null value cannot be converted to float");
            }
            else
            {
                return value.floatValue();
            }
        }
        catch (ConversionException e)
        {
            throw new RuntimeConfigurationException(e);
        }
    }

    /**
     * The mapping turns the object into its string form before it is written, so reading it back
     * with the same class depends on the mapping's toString and toObject agreeing.
     */
    public final void setObject(String context, String key, Object o) throws ConfigurationException
    {
        if (mapping == null)
        {
            throw new RuntimeException("com.obsavio.util.Configuration: no string <-> object mapping; setting " + context + ": " + key);
        }
        setString(context, key, mapping.toString(o));
    }

    public void setMapping(StringToObjectMapping mapping)
    {
        this.mapping = mapping;
    }

    /**
     * The definition is only held for callers; no method of this class reads it.
     */
    public ConfigurationDefinition getDefinition()
    {
        return definition;
    }
    
    public void setDefinition(ConfigurationDefinition definition)
    {
        this.definition = definition;
    }
    
    public ConfigurationStore getStore()
    {
        return store;
    }
    
    public void setStore(ConfigurationStore store)
    {
        this.store = store;
    }
    
    /**
     * With a non-buffered store this does nothing, whereas cancel, isChanged, setAutoCommit and
     * setRefreshDelay throw RuntimeException in that case.
     */
    public void commit() throws ConfigurationException
    {
        if (store instanceof BufferedConfigurationStore)
        {
            ((BufferedConfigurationStore)store).commit();
        }
    }
    
    public void cancel()
    {
        if (store instanceof BufferedConfigurationStore)
        {
            ((BufferedConfigurationStore)store).cancel();
        }
        else
        {
            throw new RuntimeException("No BufferedConfigurationStore -> no support for commit");
        }
    }

    public boolean isChanged()
    {
        if (store instanceof BufferedConfigurationStore)
        {
            return ((BufferedConfigurationStore)store).isChanged();
        }
        else
        {
            throw new RuntimeException("No BufferedConfigurationStore -> no support for commit");
        }
    }

    public void setAutoCommit(boolean autoCommit)
    {
        if (store instanceof BufferedConfigurationStore)
        {
            ((BufferedConfigurationStore)store).setAutoCommit(autoCommit);
        }
        else
        {
            throw new RuntimeException("No BufferedConfigurationStore -> no support for autoCommit");
        }
    }

    public void setRefreshDelay(int milliseconds)
    {
        if (store instanceof BufferedConfigurationStore)
        {
            ((BufferedConfigurationStore)store).setRefreshDelay(milliseconds);
        }
        else
        {
            throw new RuntimeException("No BufferedConfigurationStore -> no support for autoCommit refresh delay");
        }
    }
    
    public StringToObjectMapping getMapping()
    {
        return mapping;
    }

    /**
     * Every listener method is silently ignored unless the store is an ActiveConfigurationStore;
     * listeners stay registered on the old store if setStore later replaces it.
     */
    public void addConfigurationListener(ConfigurationListener listener)
    {
        if (isActiveConfigurationStore())
        {
            ((ActiveConfigurationStore)store).addConfigurationListener(listener);
        }
    }

    public void addConfigurationListener(ConfigurationListener listener, String[] keys)
    {
        if (isActiveConfigurationStore())
        {
            ((ActiveConfigurationStore)store).addConfigurationListener(listener, keys);
        }
    }

    public void addConfigurationListener(ConfigurationListener listener, String context)
    {
        if (isActiveConfigurationStore())
        {
            ((ActiveConfigurationStore)store).addConfigurationListener(listener, context);
        }
    }

    public void addConfigurationListener(ConfigurationListener listener, String context, String key)
    {
        if (isActiveConfigurationStore())
        {
            ((ActiveConfigurationStore)store).addConfigurationListener(listener, context, key);
        }
    }

    public void addConfigurationListener(ConfigurationListener listener, String context, String[] keys)
    {
        if (isActiveConfigurationStore())
        {
            ((ActiveConfigurationStore)store).addConfigurationListener(listener, context, keys);
        }
    }

    public void removeConfigurationListener(ConfigurationListener listener)
    {
        if (isActiveConfigurationStore())
        {
            ((ActiveConfigurationStore)store).removeConfigurationListener(listener);
        }
    }

    /**
     * Also false when the store is null, since instanceof rejects null.
     */
    private boolean isActiveConfigurationStore()
    {
        return (store instanceof ActiveConfigurationStore);
    }
}
