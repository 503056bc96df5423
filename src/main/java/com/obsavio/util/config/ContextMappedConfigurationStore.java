package com.obsavio.util.config;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Shows a store under client contexts. A client context is read from its server contexts in the
 * mapping's order, the first one holding the key wins. Writes go to the first server context the
 * store lists among its contexts, or to the client context itself if it lists none of them.
 */
public class ContextMappedConfigurationStore implements ConfigurationStore {

    private final ConfigurationStore store;
    private final ContextMapping mapping;

    public ContextMappedConfigurationStore(ConfigurationStore store, ContextMapping mapping) {
        this.store = store;
        this.mapping = mapping;
    }

    public ContextMapping getContextMapping() {
        return mapping;
    }

    /**
     * Keys of all server contexts of the client context, each listed once.
     */
    public Enumeration getKeys(String context) {
        Hashtable seen = new Hashtable();
        Vector keys = new Vector();
        Enumeration serverContexts = mapping.getServerContexts(context);
        while (serverContexts.hasMoreElements()) {
            Enumeration e = store.getKeys((String) serverContexts.nextElement());
            while (e.hasMoreElements()) {
                Object key = e.nextElement();
                if (seen.put(key, key) == null) {
                    keys.addElement(key);
                }
            }
        }
        return keys.elements();
    }

    /**
     * The mapping's change count is added, so a changed mapping also shows as a change.
     */
    public long refresh() {
        return store.refresh() + mapping.changeCount();
    }

    public String readString(String context, String key) {
        Enumeration serverContexts = mapping.getServerContexts(context);
        while (serverContexts.hasMoreElements()) {
            String value = store.readString((String) serverContexts.nextElement(), key);
            if (value != NOT_FOUND_MARKER) {
                return value;
            }
        }
        return NOT_FOUND_MARKER;
    }

    /**
     * Client contexts of all the store's contexts, each listed once.
     */
    public Enumeration getContexts() {
        Hashtable seen = new Hashtable();
        Vector contexts = new Vector();
        Enumeration serverContexts = store.getContexts();
        while (serverContexts.hasMoreElements()) {
            Enumeration e = mapping.getClientContexts((String) serverContexts.nextElement());
            while (e.hasMoreElements()) {
                Object context = e.nextElement();
                if (seen.put(context, context) == null) {
                    contexts.addElement(context);
                }
            }
        }
        return contexts.elements();
    }

    public void writeString(String context, String key, String value) throws ConfigurationException {
        store.writeString(getServerContext(context), key, value);
    }

    public void writeAll(ConfigurationReader reader) throws ConfigurationException {
        MemoryConfiguration mapped = new MemoryConfiguration();
        Enumeration contexts = reader.getContexts();
        while (contexts.hasMoreElements()) {
            String context = (String) contexts.nextElement();
            mapped.writeAll(reader, context, getServerContext(context));
        }
        store.writeAll(mapped);
    }

    public void remove(String context, String key) throws ConfigurationException {
        store.remove(getServerContext(context), key);
    }

    /**
     * The server context that writes of a client context go to.
     */
    private String getServerContext(String context) {
        Hashtable known = new Hashtable();
        Enumeration e = store.getContexts();
        while (e.hasMoreElements()) {
            Object c = e.nextElement();
            known.put(c, c);
        }
        Enumeration serverContexts = mapping.getServerContexts(context);
        while (serverContexts.hasMoreElements()) {
            String serverContext = (String) serverContexts.nextElement();
            if (known.containsKey(serverContext)) {
                return serverContext;
            }
        }
        return context;
    }
}
