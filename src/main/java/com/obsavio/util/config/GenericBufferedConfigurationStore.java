package com.obsavio.util.config;

import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Buffered store over a reader and a writer.
 * <p>
 * Reads come from a copy of the reader's data, overlaid with the writes and removals not yet
 * committed. commit passes the buffered changes to the writer and then refreshes; with autoCommit
 * every write is committed at once. cancel drops the buffered changes.
 * <p>
 * refresh copies the reader again when its change count differs from the last one, and tells the
 * listeners which settings changed or disappeared. It runs every refresh delay on a Clock thread.
 * The writer may be null for a read-only store; commit then fails.
 */
public class GenericBufferedConfigurationStore
    implements BufferedConfigurationStore, ActiveConfigurationStore {

  private static final long DEFAULT_REFRESH_DELAY = 1000;

  private final ConfigurationReader reader;
  private final ConfigurationWriter writer;
  private final ConfigurationChangeDispatcher dispatcher = new ConfigurationChangeDispatcher();

  /** The reader's data as last copied. */
  private MemoryConfiguration cache = new MemoryConfiguration();
  private boolean loaded = false;
  private long changeCount;

  /** Writes not yet committed. */
  private final MemoryConfiguration changes = new MemoryConfiguration();
  /** Removals not yet committed; only the keys matter. */
  private final MemoryConfiguration removals = new MemoryConfiguration();

  private boolean autoCommit = true;
  private long refreshDelay = 0;
  private final Object refreshLock = new Object();

  private final ClockListener refresher = new ClockListener() {
    public void clockOccurred() {
      refresh();
    }
  };

  public GenericBufferedConfigurationStore(ConfigurationReader reader, ConfigurationWriter writer) {
    this.reader = reader;
    this.writer = writer;
    setRefreshDelay(DEFAULT_REFRESH_DELAY);
  }

  /**
   * Reads the reader again if its change count moved and dispatches the differences to the
   * listeners. Listeners are called without this store's lock held.
   * @return the reader's change count
   */
  public long refresh() {
    long count;
    MemoryConfiguration changed = new MemoryConfiguration();
    MemoryConfiguration removed = new MemoryConfiguration();
    // One refresh at a time: a reader such as BackedUpConfigurationReader reloads itself in place
    // and must not be read or reloaded by two threads at once.
    synchronized (refreshLock) {
      count = reader.refresh();
      synchronized (this) {
        if (loaded && count == changeCount) {
          return count;
        }
        MemoryConfiguration fresh = new MemoryConfiguration();
        fresh.writeAll(reader);

        Enumeration ctxes = fresh.getContexts();
        while (ctxes.hasMoreElements()) {
          String ctx = (String) ctxes.nextElement();
          Enumeration keys = fresh.getKeys(ctx);
          while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            String value = fresh.readString(ctx, key);
            if (!value.equals(cache.readString(ctx, key))) {
              changed.writeString(ctx, key, value);
            }
          }
        }
        ctxes = cache.getContexts();
        while (ctxes.hasMoreElements()) {
          String ctx = (String) ctxes.nextElement();
          Enumeration keys = cache.getKeys(ctx);
          while (keys.hasMoreElements()) {
            String key = (String) keys.nextElement();
            if (fresh.readString(ctx, key) == NOT_FOUND_MARKER) {
              removed.writeString(ctx, key, cache.readString(ctx, key));
            }
          }
        }
        cache = fresh;
        changeCount = count;
        loaded = true;
      }
    }
    dispatcher.changesOccurred(changed);
    dispatcher.settingsRemoved(removed);
    dispatcher.dispatch();
    return count;
  }

  private void checkLoaded() {
    boolean load;
    synchronized (this) {
      load = !loaded;
    }
    if (load) {
      refresh();
    }
  }

  public Enumeration getKeys(String context) {
    checkLoaded();
    synchronized (this) {
      Vector keys = new Vector();
      Enumeration e = cache.getKeys(context);
      while (e.hasMoreElements()) {
        Object key = e.nextElement();
        if (removals.readString(context, (String) key) == NOT_FOUND_MARKER
            && changes.readString(context, (String) key) == NOT_FOUND_MARKER) {
          keys.addElement(key);
        }
      }
      e = changes.getKeys(context);
      while (e.hasMoreElements()) {
        keys.addElement(e.nextElement());
      }
      return keys.elements();
    }
  }

  public String readString(String context, String key) {
    checkLoaded();
    synchronized (this) {
      String value = changes.readString(context, key);
      if (value != NOT_FOUND_MARKER) {
        return value;
      }
      if (removals.readString(context, key) != NOT_FOUND_MARKER) {
        return NOT_FOUND_MARKER;
      }
      return cache.readString(context, key);
    }
  }

  public Enumeration getContexts() {
    checkLoaded();
    synchronized (this) {
      Hashtable seen = new Hashtable();
      Vector contexts = new Vector();
      Enumeration e = cache.getContexts();
      while (e.hasMoreElements()) {
        Object context = e.nextElement();
        seen.put(context, context);
        contexts.addElement(context);
      }
      e = changes.getContexts();
      while (e.hasMoreElements()) {
        Object context = e.nextElement();
        if (!seen.containsKey(context)) {
          contexts.addElement(context);
        }
      }
      return contexts.elements();
    }
  }

  public void writeString(String context, String key, String value) throws ConfigurationException {
    synchronized (this) {
      removals.remove(context, key);
      changes.writeString(context, key, value);
    }
    if (autoCommit) {
      commit();
    }
  }

  public void writeAll(ConfigurationReader source) throws ConfigurationException {
    synchronized (this) {
      Enumeration ctxes = source.getContexts();
      while (ctxes.hasMoreElements()) {
        String ctx = (String) ctxes.nextElement();
        Enumeration keys = source.getKeys(ctx);
        while (keys.hasMoreElements()) {
          String key = (String) keys.nextElement();
          String value = source.readString(ctx, key);
          if (value != NOT_FOUND_MARKER) {
            removals.remove(ctx, key);
            changes.writeString(ctx, key, value);
          }
        }
      }
    }
    if (autoCommit) {
      commit();
    }
  }

  public void remove(String context, String key) throws ConfigurationException {
    synchronized (this) {
      changes.remove(context, key);
      removals.writeString(context, key, key);
    }
    if (autoCommit) {
      commit();
    }
  }

  /**
   * Passes the buffered writes and removals to the writer, then refreshes so the committed values
   * are read back and reported to the listeners. If the writer fails, the buffer is kept.
   */
  public void commit() throws ConfigurationException {
    synchronized (this) {
      if (changes.isEmpty() && removals.isEmpty()) {
        return;
      }
      if (writer == null) {
        throw new ConfigurationException("No configuration writer");
      }
      if (!changes.isEmpty()) {
        writer.writeAll(changes);
      }
      Enumeration ctxes = removals.getContexts();
      while (ctxes.hasMoreElements()) {
        String ctx = (String) ctxes.nextElement();
        Enumeration keys = removals.getKeys(ctx);
        while (keys.hasMoreElements()) {
          writer.remove(ctx, (String) keys.nextElement());
        }
      }
      changes.clear();
      removals.clear();
    }
    refresh();
  }

  public synchronized void cancel() {
    changes.clear();
    removals.clear();
  }

  public synchronized boolean isChanged() {
    return !changes.isEmpty() || !removals.isEmpty();
  }

  public synchronized void setAutoCommit(boolean autoCommit) {
    this.autoCommit = autoCommit;
  }

  /**
   * A delay of 0 or less stops the periodic refresh.
   */
  public synchronized void setRefreshDelay(long refreshDelay) {
    if (this.refreshDelay > 0) {
      Clock.getClock((int) this.refreshDelay).removeClockListener(refresher);
    }
    this.refreshDelay = refreshDelay;
    if (refreshDelay > 0) {
      Clock.getClock((int) refreshDelay).addClockListener(refresher);
    }
  }

  public void addConfigurationListener(ConfigurationListener listener) {
    dispatcher.addConfigurationListener(listener);
  }

  public void addConfigurationListener(ConfigurationListener listener, String context) {
    dispatcher.addConfigurationListener(listener, context);
  }

  public void addConfigurationListener(ConfigurationListener listener, String context, String setting) {
    dispatcher.addConfigurationListener(listener, context, setting);
  }

  public void addConfigurationListener(ConfigurationListener listener, String[] contexts) {
    dispatcher.addConfigurationListener(listener, contexts);
  }

  public void addConfigurationListener(ConfigurationListener listener, String context, String[] settings) {
    dispatcher.addConfigurationListener(listener, context, settings);
  }

  public void removeConfigurationListener(ConfigurationListener listener) {
    dispatcher.removeConfigurationListener(listener);
  }

}
