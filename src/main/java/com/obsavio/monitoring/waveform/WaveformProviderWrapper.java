package com.obsavio.monitoring.waveform;

import com.obsavio.util.CloneEnumeration;
import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * This class is a base class for {@link WaveformProvider} wrappers, e.g. classes that route the waveforms somewhere
 * else but before they allow for modifications, such as clipping.
 * 
 */

public abstract class WaveformProviderWrapper implements WaveformProvider {

    protected final Logger logger = LogManager.getLogger(this);
    private final WaveformProvider provider;
    /**
     * Maps each listener to a table of monitor id to wrapper entry; a table is dropped once its
     * last entry is removed.
     */
    private final PureHashtable entriesByListener = new PureHashtable();

    /**
     * Constructs a wrapper for the given provider.
     * 
     * @param wp The wrapped provider.
     */
    public WaveformProviderWrapper(WaveformProvider wp) {
        provider = wp;
    }

    public final void setWaveListener(WaveformListener listener, WaveformRequest request) {
        WaveformListener newEntry = null;
        // Only the table update runs under the lock, so the provider is not called while this
        // wrapper is locked.
        synchronized (this) {
            if (logger.isDebugEnabled()) {
                logger.debug("Requested: " + request);
            }
            newEntry = getEntry(listener, request);
        }

        // Null means a stop request for an unknown listener and monitor; nothing is forwarded.
        if (newEntry != null) {
            doSetWaveListener(newEntry, request);
        }

    }

    /**
     * A repeated or stop request returns the stored entry, so the provider always receives the
     * same listener object it registered.
     */
    private final WaveformListener getEntry(WaveformListener listener, WaveformRequest request) {
        final boolean isRemoval = request.isStopRequest();
        final int monitorId = request.getMonitorId();


        PureHashtable listenerEntry = (PureHashtable) entriesByListener.get(listener);
        if (listenerEntry != null) { // some list or some entry
            final WaveformListener entry = (WaveformListener) listenerEntry.get(monitorId);
            if (entry != null) { // previously defined
                if (isRemoval) {
                    listenerEntry.remove(monitorId);
                    if (listenerEntry.isEmpty()) {
                        entriesByListener.remove(listener); // drop the empty table
                    }
                }
                return entry;
            }
        } else { 
            // new request,
            // don't alloc tables if stop request
            if (!isRemoval) {
                listenerEntry = new PureHashtable();
                entriesByListener.put(listener, listenerEntry);
            }
        }

        if (isRemoval) {
            return null; // no entry created for stop
        }

        // Runs while the wrapper's lock is held.
        final WaveformListener newEntry =  createListenerEntry(listener, request);

        if (listenerEntry == null) {
            return null;
        }

        // store and return the new entry
        listenerEntry.put(monitorId, newEntry);
        
        return newEntry;
    }

    public final void removeWaveListener(WaveformListener l) {
        // The entries are copied under the lock and removed from the provider after the lock is
        // released.
        Enumeration elements = new EmptyEnumeration();
        synchronized (this) {
            final PureHashtable byMonitor = (PureHashtable) entriesByListener.get(l);
            if (byMonitor != null) {
                elements = CloneEnumeration.create(byMonitor.elements());
            }
            entriesByListener.remove(l);
        }
        while (elements.hasMoreElements()) {
            final WaveformListener listener = (WaveformListener) elements.nextElement();
            provider.removeWaveListener(listener);
        }
    }

    /**
     * Subclasses build the wrapping listener here; this is called with the wrapper's lock held.
     */
    protected abstract WaveformListener createListenerEntry(WaveformListener l, WaveformRequest request);

    protected void doSetWaveListener(WaveformListener listener, WaveformRequest request) {
        provider.setWaveListener(listener, request);
    }
}
