package com.obsavio.util.config;

import com.obsavio.util.EmptyEnumeration;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Configuration store kept in memory as context -> Hashtable(key -> value). Every write, remove
 * or clear increases the change count that refresh returns.
 */
public class MemoryConfiguration extends AbstractConfigurationReader implements ConfigurationStore {

  private final Hashtable contexts;

  public MemoryConfiguration() {
    this(new Hashtable());
  }

  /**
   * The table is used as given, not copied.
   * @param contextToKeyValues maps each context to a Hashtable of key to value
   */
  public MemoryConfiguration(Hashtable contextToKeyValues) {
    this.contexts = contextToKeyValues;
  }

  /**
   * Returns the live table of a context, or null if it does not exist and create is false.
   */
  protected synchronized Hashtable getContextInternal(String context, boolean create) {
    Hashtable values = (Hashtable) contexts.get(context);
    if (values == null && create) {
      values = new Hashtable();
      contexts.put(context, values);
    }
    return values;
  }

  public synchronized Enumeration getKeys(String context) {
    Hashtable values = getContextInternal(context, false);
    if (values == null) {
      return EmptyEnumeration.getInstance();
    }
    return values.keys();
  }

  /**
   * A missing key gives the NOT_FOUND_MARKER object itself, so callers can compare with ==.
   */
  public synchronized String readString(String context, String key) {
    Hashtable values = getContextInternal(context, false);
    String value = (values == null) ? null : (String) values.get(key);
    if (value == null) {
      return NOT_FOUND_MARKER;
    }
    return value;
  }

  public synchronized Enumeration getContexts() {
    return contexts.keys();
  }

  /**
   * The values of a context; an unknown context gives an empty table.
   */
  public synchronized Hashtable getValues(String context) {
    Hashtable values = getContextInternal(context, false);
    if (values == null) {
      return new Hashtable();
    }
    return values;
  }

  public synchronized void writeString(String context, String key, String value) {
    getContextInternal(context, true).put(key, value);
    setChanged();
  }

  /**
   * Copies every setting the reader has into this configuration.
   */
  public void writeAll(ConfigurationReader reader) {
    Enumeration ctxes = reader.getContexts();
    while (ctxes.hasMoreElements()) {
      String context = (String) ctxes.nextElement();
      writeAll(reader, context, context);
    }
  }

  /**
   * Copies the settings the reader has in one context into the context named as here.
   */
  void writeAll(ConfigurationReader reader, String context, String as) {
    Enumeration keys = reader.getKeys(context);
    while (keys.hasMoreElements()) {
      String key = (String) keys.nextElement();
      String value = reader.readString(context, key);
      if (value != NOT_FOUND_MARKER) {
        writeString(as, key, value);
      }
    }
  }

  public synchronized void remove(String context, String key) {
    Hashtable values = getContextInternal(context, false);
    if (values != null && values.remove(key) != null) {
      setChanged();
    }
  }

  /**
   * True when no context holds any key.
   */
  public synchronized boolean isEmpty() {
    Enumeration e = contexts.elements();
    while (e.hasMoreElements()) {
      if (!((Hashtable) e.nextElement()).isEmpty()) {
        return false;
      }
    }
    return true;
  }

  public synchronized void clear() {
    contexts.clear();
    setChanged();
  }

}
