package com.obsavio.util.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Routes each call by its context: to the store set for that context, otherwise to the default
 * store.
 */
public class MultiplexingConfigurationStore implements ConfigurationStore {

    /** context -> ConfigurationStore */
    private final Hashtable stores = new Hashtable();
    private ConfigurationStore defaultStore;

    public MultiplexingConfigurationStore() {
    }

    public synchronized void setDefaultStore(ConfigurationStore store) {
        this.defaultStore = store;
    }

    public synchronized void setStore(String context, ConfigurationStore store) {
        stores.put(context, store);
    }

    private synchronized ConfigurationStore getStore(String context) {
        ConfigurationStore store = (ConfigurationStore) stores.get(context);
        return (store != null) ? store : defaultStore;
    }

    public Enumeration getKeys(String context) {
        return getStore(context).getKeys(context);
    }

    /**
     * The sum of the change counts of all stores.
     */
    public synchronized long refresh() {
        long count = (defaultStore != null) ? defaultStore.refresh() : 0;
        Enumeration e = stores.elements();
        while (e.hasMoreElements()) {
            count += ((ConfigurationStore) e.nextElement()).refresh();
        }
        return count;
    }

    public String readString(String context, String key) {
        return getStore(context).readString(context, key);
    }

    /**
     * The contexts set with setStore, followed by the other contexts of the default store.
     */
    public synchronized Enumeration getContexts() {
        Vector contexts = new Vector();
        Enumeration e = stores.keys();
        while (e.hasMoreElements()) {
            contexts.addElement(e.nextElement());
        }
        if (defaultStore != null) {
            e = defaultStore.getContexts();
            while (e.hasMoreElements()) {
                Object context = e.nextElement();
                if (!stores.containsKey(context)) {
                    contexts.addElement(context);
                }
            }
        }
        return contexts.elements();
    }

    public void writeString(String context, String key, String value) throws ConfigurationException {
        getStore(context).writeString(context, key, value);
    }

    /**
     * The settings of each context of the reader are written with one writeAll to the store of
     * that context.
     */
    public void writeAll(ConfigurationReader reader) throws ConfigurationException {
        Enumeration contexts = reader.getContexts();
        while (contexts.hasMoreElements()) {
            String context = (String) contexts.nextElement();
            MemoryConfiguration part = new MemoryConfiguration();
            part.writeAll(reader, context, context);
            if (!part.isEmpty()) {
                getStore(context).writeAll(part);
            }
        }
    }

    public void remove(String context, String key) throws ConfigurationException {
        getStore(context).remove(context, key);
    }
}
