/*
 * Queues change and removal events taken from a MemoryConfiguration and later delivers them to
 * registered listeners. changesOccurred and settingsRemoved record one event per context of the
 * given configuration, but only while listeners exist. dispatch then drains the queue under the
 * lock and calls listeners outside it, and each entry type filters events by context or key. A
 * listener sees only events created no earlier than the millisecond in which it was registered.
 */
package com.obsavio.util.config;

import com.obsavio.util.ListenerList;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class contains logic for keeping track of listeners
 * and how they have changed since last call to dispatch the
 * changed values.
 */
class ConfigurationChangeDispatcher {

  /**
   * Registration entries, each pairing a listener with its filter and registration time; one
   * listener may appear in several entries.
   */
  private final ConfigurationListenerList listeners = new ConfigurationListenerList();
  /**
   * Events waiting for the next dispatch call, guarded by this object's monitor.
   */
  private final Vector incomingChanges = new Vector();

  /**
   * The configuration passed in is read as the set of changes, and every context becomes one
   * ChangeEvent holding that context's value table. With no listeners nothing is queued, so
   * changes made at that time are never delivered, even to listeners added later.
   */
  synchronized void changesOccurred(MemoryConfiguration config) {

    if (!listeners.isEmpty()) {

      Enumeration ctxes = config.getContexts();
      while (ctxes.hasMoreElements()) {
        String ctx = (String) ctxes.nextElement();
        incomingChanges.addElement(new ChangeEvent(ctx, config.getValues(ctx)));
      }
    }
  }

  synchronized void settingsRemoved(MemoryConfiguration config) {

    if (!listeners.isEmpty()) {

      Enumeration ctxes = config.getContexts();
      while (ctxes.hasMoreElements()) {
        String ctx = (String) ctxes.nextElement();
        // Keys are gathered into a new Vector so that the event holds its own list of removed
        // names.
        Vector keys = new Vector();
        Enumeration ek = config.getKeys(ctx);
        while (ek.hasMoreElements()) {
          keys.addElement(ek.nextElement());
        }
        incomingChanges.addElement(new RemoveEvent(ctx, keys));
      }
    }
  }

  void dispatch() {

    // Events are moved to a local list and the queue is emptied while the lock is held, so changes
    // arriving during delivery wait for the next call.
    Vector events = new Vector();
    Enumeration entries = null;

    synchronized (this) {

      if (!incomingChanges.isEmpty()) {

        Enumeration e = incomingChanges.elements();
        while (e.hasMoreElements()) {
          events.addElement(e.nextElement());
        }
        incomingChanges.removeAllElements();
        entries = listeners.elements();
      }
    }

    // Listener callbacks run outside the lock, so a listener can call back into this dispatcher
    // without waiting on it; each entry receives the events in queue order.
    if (!events.isEmpty() && entries != null) {

      while (entries.hasMoreElements()) {
        ConfigurationListenerEntry entry = (ConfigurationListenerEntry) entries.nextElement();
        Enumeration ee = events.elements();
        while (ee.hasMoreElements()) {
          Event event = (Event) ee.nextElement();
          // A listener receives only events created since the millisecond it registered. One of that
          // same millisecond may hold a change the listener read too early, so it is passed on.
          if (event.timestamp >= entry.timestamp) {
            entry.dispatch(event);
          }
        }
      }
    }
  }

  public synchronized void addConfigurationListener(ConfigurationListener listener) {
    listeners.add(new ListenAllEntry(listener));
  }

  public synchronized void addConfigurationListener(ConfigurationListener listener, String[] contexts) {
    listeners.add(new ListenContextsEntry(listener, contexts));
  }

  public synchronized void addConfigurationListener(ConfigurationListener listener, String context) {
    listeners.add(new ListenContextsEntry(listener, context));
  }

  public synchronized void addConfigurationListener(ConfigurationListener listener, String context, String[] keys) {
    listeners.add(new ListenSettingsEntry(listener, context, keys));
  }

  public synchronized void addConfigurationListener(ConfigurationListener listener, String context, String key) {
    listeners.add(new ListenSettingsEntry(listener, context, key));
  }

  public synchronized void removeConfigurationListener(ConfigurationListener listener) {
    listeners.removeListener(listener);
  }

  public synchronized boolean hasListeners() {
    return !listeners.isEmpty();
  }

  /**
   * List of listeners that have been registered with this dispatcher.
   */
  class ConfigurationListenerList extends ListenerList {

    /**
     * Matches by identity and removes every entry for the listener, whatever filter it was
     * registered with.
     */
    void removeListener(ConfigurationListener listener) {

      Enumeration e = elements();
      while (e.hasMoreElements()) {
        ConfigurationListenerEntry entry = (ConfigurationListenerEntry) e.nextElement();
        if (entry.listener == listener) {
          remove(entry);
        }
      }
    }
  }

  /**
   * Keeps track of a listener to send values to and at what time a listener was added.
   */
  abstract class ConfigurationListenerEntry {

    final ConfigurationListener listener;
    /**
     * Registration time, compared in dispatch with each event's creation time.
     */
    final long timestamp = System.currentTimeMillis();

    ConfigurationListenerEntry(ConfigurationListener listener) {
      this.listener = listener;
    }

    abstract void dispatch(Event event);
  }

  /**
   * Listens for events in all contexts.
   */
  class ListenAllEntry extends ConfigurationListenerEntry {

    ListenAllEntry(ConfigurationListener listener) {
      super(listener);
    }

    void dispatch(Event event) {
      event.dispatch(listener);
    }
  }

  /**
   * Listens for events in a specific context and keys in that context.
   */
  class ListenSettingsEntry extends ConfigurationListenerEntry {

    final String context;
    final Hashtable keys;

    ListenSettingsEntry(ConfigurationListener listener, String context, String[] keys) {
      super(listener);
      this.context = context;
      this.keys = new Hashtable();
      for (int i = 0; i < keys.length; i++) {
        this.keys.put(keys[i], keys[i]);
      }
    }

    ListenSettingsEntry(ConfigurationListener listener, String context, String key) {
      super(listener);
      this.context = context;
      this.keys = new Hashtable();
      keys.put(key, key);
    }

    /**
     * Each watched key present in the event triggers its own callback carrying only that key, so a
     * change touching three watched keys calls the listener three times.
     */
    void dispatch(Event event) {
      if (context.equals(event.getContext())) {
        Enumeration e = event.getKeys();
        while (e.hasMoreElements()) {
          String key = (String) e.nextElement();
          if (keys.containsKey(key)) {
            event.dispatch(listener, key);
          }
        }
      }
    }
  }

  /**
   * Listens for events in specific contexts and all keys in those contexts.
   */
  class ListenContextsEntry extends ConfigurationListenerEntry {

    final Hashtable contexts = new Hashtable();

    ListenContextsEntry(ConfigurationListener listener, String context) {
      super(listener);
      contexts.put(context, context);
    }

    ListenContextsEntry(ConfigurationListener listener, String[] contexts) {
      super(listener);
      for (int i = 0; i < contexts.length; i++) {
        this.contexts.put(contexts[i], contexts[i]);
      }
    }

    /**
     * The whole event, with all its keys, is passed on when its context is one of those watched.
     */
    void dispatch(Event event) {
      if (contexts.containsKey(event.getContext())) {
        event.dispatch(listener);
      }
    }
  }

  /**
   * Usage: only accessed within the dispatch() method.
   */
  abstract class Event {

    final String context;
    /**
     * Set when the event is created, which is when it is queued, not when it is dispatched.
     */
    final long timestamp = System.currentTimeMillis();

    Event(String context) {
      this.context = context;
    }

    String getContext() {
      return this.context;
    }

    abstract Enumeration getKeys();

    abstract void dispatch(ConfigurationListener listener);

    abstract void dispatch(ConfigurationListener listener, String key);
  }

  class ChangeEvent extends Event {

    final Hashtable values;

    ChangeEvent(String context, Hashtable values) {
      super(context);
      this.values = values;
    }

    void dispatch(ConfigurationListener listener) {
      listener.configurationChanged(context, values);
    }

    void dispatch(ConfigurationListener listener, String key) {
      // Wraps the single key and its value in a new table, so a settings listener sees only that
      // entry.
      Hashtable values = new Hashtable();
      values.put(key, this.values.get(key));
      listener.configurationChanged(context, values);
    }

    Enumeration getKeys() {
      return values.keys();
    }
  }

  class RemoveEvent extends Event {

    final Vector keys;

    RemoveEvent(String context, Vector keys) {
      super(context);
      this.keys = keys;
    }

    void dispatch(ConfigurationListener listener) {
      listener.configurationSettingsRemoved(context, keys);
    }

    void dispatch(ConfigurationListener listener, String key) {
      // Likewise sends a one-element list holding just the matched key.
      Vector l = new Vector();
      l.addElement(key);
      listener.configurationSettingsRemoved(context, l);
    }

    Enumeration getKeys() {
      return keys.elements();
    }
  }
}
