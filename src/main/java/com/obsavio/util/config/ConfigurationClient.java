/*
 * Keeps a local copy of configuration values and their defaults for a fixed set of contexts, kept
 * in step with a server over a client connection session. Once a session is set, the client
 * requests data and defaults whenever the session is, or becomes, connected. Incoming change
 * events are merged into the two memory stores. Reads come from the local data, while writes and
 * removals update it under the object lock and then send the matching event outside the lock. The
 * first event that arrives while data is empty seeds both stores and wakes waiting threads, after
 * which isReady returns true.
 */
package com.obsavio.util.config;

import com.obsavio.network.ClientConnectionSession;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;
import com.obsavio.util.ArrayEnumeration;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class ConfigurationClient extends AbstractConfigurationReader
    implements ConfigurationStore
{

    /**
     * Current values, seeded by the first server event and then updated by later events and local
     * writes; whether it is empty is what isReady and putData test.
     */
    private final MemoryConfiguration       data = new MemoryConfiguration();
    /**
     * Fallback values used by remove; it holds the initial data overlaid with the server defaults.
     */
    private final MemoryConfiguration       defaults = new MemoryConfiguration();
    /**
     * Context names sent in every request and returned by getContexts.
     */
    private final String[]                  contexts;

    private ClientConnectionSession          session;

    /**
     * On a status change of type CONNECTED, asks the server again for the data and defaults of all
     * contexts.
     */
    private SessionListener connectionListener = new SessionListener() {
        public void connectionStatusChanged(SessionEvent event) {
            if (event.getType() == SessionEvent.CONNECTED)
                sendRequest();
        }
    };

    private MessageHandler messageHandler = new MessageHandler() {
        public void handleMessage(ConnectionSession connection,
            Object message)
        {
            if (message instanceof ConfigurationDataChangedEvent)
                putData((ConfigurationDataChangedEvent)message);
        }
    };

    public ConfigurationClient(ClientConnectionSession session,
        String[] contexts)
    {
        this.contexts = contexts; 
        // A null session leaves the client unconnected until setSession is called, and writes
        // throw until then.
        if (session != null)
            setSession(session);
    }

    public synchronized void setSession(ClientConnectionSession session) {
        // Only one session is accepted; a second call throws even if it passes the same session.
        if (this.session != null)
            throw new IllegalArgumentException(
                "Session can only be set once");
        this.session = session;

        // The listener and handler are registered before isConnected is checked, so a connection
        // made in between still triggers a request through the listener.
        session.addSessionListener(connectionListener);
        session.addMessageHandler(messageHandler,
            new Class[] {ConfigurationDataChangedEvent.class});
        if (session.isConnected()) 
            sendRequest();
        // Wakes threads waiting on this object's monitor.
        notifyAll();        
    }

    private void sendRequest() {
        try {
            // Asks for every configured context with default values included.
            session.send(new ConfigurationDataRequest(contexts, true));
        }
        catch (IOException e) {
            // The exception is unchecked here, so it propagates out of setSession or the session
            // listener.
            throw new ConfigurationException(
                "IOException while sending configuration data to server: " +
                e.getMessage(), e);
        }
    }

    private void handleData(Hashtable source, MemoryConfiguration target,
        String logMessage) 
    {
        // A null table is skipped, so an event without defaults leaves the defaults untouched.
        if (source != null) 
            target.writeAll(new MemoryConfiguration(source));
    }
    
    private synchronized void putData(ConfigurationDataChangedEvent event)
    {

        // Empty data marks the first event, which rebuilds the defaults from scratch.
        if (data.isEmpty()) {
            defaults.clear();      
            handleData(event.getData(), data, "Got initial configuration data: ");
            // Data goes into defaults before the server defaults are written over it. For example,
            // data {a=1} with defaults {b=2} gives defaults {a=1, b=2}, so a key without a server
            // default still falls back to its initial value.
            handleData(event.getData(), defaults, null);
            handleData(event.getDefaults(), defaults, "Got initial default values: ");
            setChanged();
            notifyAll();
        } else {
            handleData(event.getData(), data, "Got configuration data update: ");
            handleData(event.getDefaults(), defaults, "Got default value update: ");
            setChanged();
        }

    }
    
    public synchronized boolean isReady() {
        return !data.isEmpty();
    }

    public synchronized Enumeration getKeys(String context) {
        return data.getKeys(context);
    }
    
    /**
     * Synchronized so a refresh never runs while putData is merging an event.
     */
    public synchronized long refresh() {
        return super.refresh();
    }
    
    /**
     * Needs no lock because contexts is final and never changed here.
     */
    public Enumeration getContexts() {
        return new ArrayEnumeration(contexts);        
    }

    public synchronized String readString(String context, String key) {
        return data.readString(context, key);
    }

    public void writeString(String context, String key, String value) 
        throws ConfigurationException 
    {
        ConfigurationDataChangedEvent cdce;
        // The local store changes under the lock, and the event is built there too.
        synchronized (this) {
            if (session == null) 
                throw new ConfigurationException("Session not initialized");
            cdce = new ConfigurationDataChangedEvent(context, key, value);   
            data.writeString(context, key, value);
            setChanged();   
        }
        // Sending outside the lock means a slow network write does not block readers or incoming
        // updates.
        send(cdce);
    }
    
    public void writeAll(ConfigurationReader source) 
        throws ConfigurationException 
    {
        ConfigurationDataChangedEvent cdce;
        synchronized (this) {
            if (session == null) 
                throw new ConfigurationException("Session not initialized");
            // The event snapshots the source before it is copied into local data.
            cdce = new ConfigurationDataChangedEvent(source);   
            data.writeAll(source);
            setChanged();
        }
        send(cdce);
    }

    public void remove(String context, String key) 
        throws ConfigurationException 
    {
        ConfigurationSettingsRemovedEvent csre;
        synchronized (this) {
            if (session == null) 
                throw new ConfigurationException("Session not initialized");
            csre = new ConfigurationSettingsRemovedEvent(context, key);
            String value = defaults.readString(context, key);
            // The default is compared by reference with the marker string; on a match the key is
            // removed, otherwise data takes the default value.
            if (value != "%NOT_FOUND%")
                data.writeString(context, key, value);
            else data.remove(context, key);
            setChanged();
        }
        send(csre);
    }

    private void send(ConfigurationDataEvent event) 
        throws ConfigurationException 
    {
        try {
            session.send(event);
        }
        catch (IOException e) {
            throw new ConfigurationException(
                "IOException while sending configuration data to server: "+
                e.getMessage(), e);
        }
    }
    
    public synchronized ConfigurationReader getDefaultValues() {
        // Returns the live defaults store, so later events show through it.
        return defaults;
    }


}
