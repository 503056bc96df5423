package com.obsavio.util.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;

/**
 * MemoryConfiguration's decorator that maintains a backup.
 * <p>
 * When first read it loads all the information from the source (parents) to the memory.
 * So when a parent is failed it can still read information from the memory.
 * Refresh is performed periodically (by the caller of this class)
 */
public class BackedUpConfigurationReader extends MemoryConfiguration {

  private ConfigurationReader[] readers;
  private long changeCountOnPreviousRefresh = 0;

  public BackedUpConfigurationReader(ConfigurationReader reader1, ConfigurationReader reader2) {
    this(new ConfigurationReader[] { reader1, reader2 });
  }

  public BackedUpConfigurationReader(ConfigurationReader[] readers) {
    this.readers = readers;
  }

  /**
   * The cache loads only when it is empty. Loading still depends on refresh seeing a higher change
   * count.
   */
  private void checkCache() {
    if (isEmpty()) {
      refresh();
    }
  }

  /**
   * Reloads all parents data into memory.
   */
  private void reload() {
    // Readers are merged in array order. For a key present in several readers, the first reader's
    // value is kept, because later ones are skipped by containsKey.
    clear();
    for (int i = 0; i < readers.length; i++) {
      ConfigurationReader reader = readers[i];
      Enumeration contexts = reader.getContexts();
      while (contexts.hasMoreElements()) {
        String context = (String) contexts.nextElement();
        Hashtable values = getContextInternal(context, true);
        Enumeration keys = reader.getKeys(context);
        while (keys.hasMoreElements()) {
          String key = (String) keys.nextElement();
          if (!values.containsKey(key)) {
            String value = reader.readString(context, key);
            if (value != "%NOT_FOUND%") {
              values.put(key, value);
            }
          }
        }
      }
    }
  }

  /**
   * Refreshes parents.
   * @return the summed change count of all parents
   * @see com.obsavio.util.config.ConfigurationReader#refresh()
   */
  public long refresh() {
    long configChange = 0;
    for (int i = 0; i < readers.length; i++) {
      configChange += readers[i].refresh();
    }
    
    // Reload happens only when the summed count exceeds the last recorded sum. A sum that stays at
    // 0 or drops loads nothing.
    if ( configChange > this.changeCountOnPreviousRefresh ) {
      reload();
      changeCountOnPreviousRefresh = configChange;
    }
    
    return configChange;
  }

  public Enumeration getKeys(String context) throws MissingResourceException {
      checkCache();
    return super.getKeys(context);
  }

  public String readString(String context, String key) {
    checkCache();
    return super.readString(context, key);
  }

  public Enumeration getContexts() {
      checkCache();
    return super.getContexts();
  }

}
