/*
 * Tracks, per monitor, which listeners want which wave types at which sample rates, and turns
 * changes into a combined WaveformRequest that a subclass sends. setWaveListener finds or creates
 * a MonitorEntry through the subclass factory, and that entry updates its per-wave-type WaveEntry
 * listener lists. When the set of wanted waves changes, the entry resends its request. Wave and
 * monitor entries left without listeners are dropped, and dropping a monitor entry sends an empty
 * request if one was sent before. Incoming recordings pass through MonitorEntry.dispatch, which
 * gathers the waves for each listener into one WaveformRecordingImpl and hands it over. The
 * monitorEntries map is guarded by synchronizing on the map itself.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.ListenerEntry;
import com.obsavio.util.ListenerEntryList;
import com.obsavio.util.LogManager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Abstract basis for waveform providers.
 */
public abstract class AbstractWaveformProvider implements WaveformProvider
{
    /**
     * Each MonitorEntry uses this to look up its Monitor when it is constructed.
     */
    protected final MonitorManager monitorManager;

    /**
     * Maps an Integer monitor id to its MonitorEntry; every access holds the map's own lock.
     */
    private final Map monitorEntries = new HashMap();

    /**
     * Copied into each request built by MonitorEntry.sendRequest(boolean), so a change only
     * affects requests built afterwards.
     */
    private int sampleRateRequirementType = 3;

    /**
     * When true, a different sample rate for an already requested wave neither removes the
     * listener nor forces a resend, though the new rate is still stored on the wave entry.
     */
    private boolean ignoreRequestedSampleRate = false;

    protected final Logger logger = LogManager.getLogger(this);

    public AbstractWaveformProvider(MonitorManager monitorManager)
    {
        this.monitorManager = monitorManager;
    }

    /**
     * The steps run in this order: stop status listening and cancel any sent request, drop the
     * entry from the map, then notify the subclass. Only the map removal holds the map lock.
     */
    private void removeMonitorEntry(MonitorEntry monitorEntry)
    {
        monitorEntry.removeListener();

        synchronized (monitorEntries)
        {
            monitorEntries.remove(new Integer(monitorEntry.getMonitorId()));
        }

        monitorEntry.removed();
    }

    /**
     * Runs under the map lock. It drops wave entries without listeners, then removes any monitor
     * entry left with no wave entries, cancelling its request before it is notified.
     */
    protected void cleanup()
    {
        synchronized (monitorEntries)
        {
            for (Iterator i = monitorEntries.values().iterator(); i.hasNext();)
            {
                MonitorEntry monitorEntry = (MonitorEntry) i.next();
                monitorEntry.cleanup();

                // Remove monitor entries for which no listeners remain...
                if (monitorEntry.waveEntries.isEmpty())
                {
                    monitorEntry.removeListener();
                    i.remove();
                    monitorEntry.removed();
                }
            }
        }
    }

    protected final MonitorEntry obtainMonitorEntry(int monitorId)
    {
        return obtainMonitorEntry(monitorId, true);
    }

    /**
     * With create false, an unknown id yields null. If createMonitorEntry returns null, nothing is
     * stored, so the next call tries to create the entry again.
     */
    protected final MonitorEntry obtainMonitorEntry(int monitorId, boolean create)
    {
        synchronized (monitorEntries)
        {
            MonitorEntry monitorEntry = (MonitorEntry) monitorEntries.get(new Integer(monitorId));
            if (monitorEntry == null && create)
            {
                monitorEntry = createMonitorEntry(monitorId);
                if (monitorEntry != null)
                {
                    monitorEntries.put(new Integer(monitorId), monitorEntry);
                }
            }

            return monitorEntry;
        }
    }

    /**
     * Create a monitor entry for given monitor id. The method may return null.
     */
    protected abstract MonitorEntry createMonitorEntry(int monitorId);

    /**
     * Holds both the provider lock and the map lock while setListener runs, so any request it
     * resends is sent under both locks. The cleanup and possible removal that follow hold only the
     * provider lock.
     */
    public final synchronized void setWaveListener(WaveformListener newListener, WaveformRequest request)
    {
        MonitorEntry monitorEntry;
        synchronized (monitorEntries)
        {
            monitorEntry = obtainMonitorEntry(request.getMonitorId());

            if (monitorEntry == null)
            {
                return; // Couldn't find monitor, return immediately so avoid NPE 
            }

            // monitorEntry's request will be re-sent if this has changed any waveent's listener entries
            monitorEntry.setListener(newListener, request);
        }

        // Clean up
        monitorEntry.cleanup();

        // For example, a request with no wave types strips this listener from every wave; if no
        // other listener remains, the whole monitor entry is removed and an empty request cancels
        // the previous one.
        if (monitorEntry.waveEntries.isEmpty())
        {
            // Remove monitor entries for which no listeners remain
            removeMonitorEntry(monitorEntry);
        }
    }

    /**
     * Remove a listener from all waves. If there are now no listeners for a particular wave, it will be removed from the internal recording buffers, and it will no longer be logged.
     *
     * @param listener The listener to remove
     */
    public final void removeWaveListener(WaveformListener listener)
    {
        // Any entry whose waves lose their last listener resends its request here, still under the
        // map lock. The cleanup that follows removes entries left empty.
        synchronized (monitorEntries)
        {
            for (Iterator i = monitorEntries.values().iterator(); i.hasNext();)
            {
                MonitorEntry monitorEntry = (MonitorEntry) i.next();
                monitorEntry.removeListener(listener);
            }
        }

        // Clean up
        cleanup();
    }

    public final void setSampleRateRequirementType(int sampleRateRequirementType)
    {
        this.sampleRateRequirementType = sampleRateRequirementType;
    }

    /**
     * Sets whether the sample rate of a request is ignored when a listener is set for an existing wave.
     * 
     * @param ignoreRequestedSampleRate
     */
    protected final void setIgnoreRequestedSampleRate(boolean ignoreRequestedSampleRate)
    {
        this.ignoreRequestedSampleRate = ignoreRequestedSampleRate;
    }

    /**
     * @return boolean are there any more monitorEntries
     */
    public boolean hasMonitorEntries()
    {
        synchronized (monitorEntries)
        {
            return monitorEntries.size() != 0;
        }
    }

    /**
     * The handler runs while the map lock is held, so other threads cannot add or remove monitor
     * entries until it returns.
     */
    protected final void forEachMonitorEntry(MonitorEntryHandler handler)
    {
        synchronized (monitorEntries)
        {
            for (Iterator i = monitorEntries.values().iterator(); i.hasNext();)
            {
                MonitorEntry monitorEntry = (MonitorEntry) i.next();
                handler.handleMonitorEntry(monitorEntry);
            }
        }
    }

    /**
     * The handler runs without the lock on a copy of the values. It may therefore see entries
     * removed in the meantime and will miss entries added after the copy.
     */
    protected final void forEachMonitorEntrySnapshot(MonitorEntryHandler handler)
    {
        HashSet monitorEntryCopy = null;

        synchronized (monitorEntries)
        {
            monitorEntryCopy = new HashSet(monitorEntries.values());
        }

        for (Iterator i = monitorEntryCopy.iterator(); i.hasNext();)
        {
            MonitorEntry monitorEntry = (MonitorEntry) i.next();
            handler.handleMonitorEntry(monitorEntry);
        }
    }

    protected static interface MonitorEntryHandler
    {
        void handleMonitorEntry(MonitorEntry monitorEntry);
    }

    // ----------------------- Base MonitorEntry class + subclasses ----------------------------

    protected abstract class MonitorEntry implements DatexEventListener
    {
        private final int monitorId;
        private final Monitor mon; // May be null

        /**
         * Maps an Integer wave type to its WaveEntry. Because it is concurrent, the enumerations
         * in sendRequest, hasAnyListeners and dispatch can run while other threads change it,
         * without ConcurrentModificationException.
         */
        private final ConcurrentHashMap waveEntries = new ConcurrentHashMap(); // Preferably WaveEntries

        /**
         * Set only when setListener causes a resend. Later requests take only its
         * accept-pre-buffer milliseconds from it.
         */
        private WaveformRequest latestRequest; // Keep the latest requested waveforms in memory at all times

        private final Object latestRequestLock = new Object();

        // Keep the sent request, used to determine what an incoming packet is for

        private WaveformRequest sentRequest;
        /**
         * Buffer for one dispatch, keyed by listener: handleWave fills it and dispatch empties it
         * in its finally block.
         */
        private ConcurrentHashMap waveOutput = new ConcurrentHashMap();

        private final Object sentRequestLock = new Object();

        // Collects the waves for one listener, so they can be handed over as one recording
        private class OutputEntry
        {
            private final WaveformRecordingImpl output;
            private final WaveformListenerEntry listenerEntry;

            /**
             * fFirstForThisMonitor comes from isReset() of the recording that first creates this
             * output. The listener's own request id is stamped on the output so the listener can
             * match it.
             */
            public OutputEntry(WaveformListenerEntry listenerEntry, boolean fFirstForThisMonitor)
            {
                output = new WaveformRecordingImpl(fFirstForThisMonitor);
                this.listenerEntry = listenerEntry;
                output.setRequestId(listenerEntry.getRequest().getRequestId());
            }

            public void addWave(SingleWaveformContainer swc)
            {
                output.addWave(swc);
            }

            public void output()
            {
                try
                {
                    listenerEntry.getWaveformListener().handleWaveformData(output);
                }
                catch (Exception e)
                {
                    // A failing listener is only logged, so the remaining outputs are still
                    // delivered and the buffer is still cleared.
                    logger.error("Error dispatching waveform packet " + output + " to " + listenerEntry.getWaveformListener(), e);
                }
            }
        }

        private OutputEntry getListenerOutput(WaveformListenerEntry listener, boolean fFirstForThisMonitor)
        {
            synchronized (waveOutput)
            {
                // Keyed by the listener entry's getListener() value: the first wave for a listener
                // in a dispatch creates its OutputEntry, and later waves join that same recording.
                OutputEntry ent = (OutputEntry) waveOutput.get(listener.getListener());
                if (ent == null)
                {
                    ent = new OutputEntry(listener, fFirstForThisMonitor);
                    waveOutput.put(listener.getListener(), ent);
                }
                return ent;
            }

        }

        /**
         * Registers as a status listener so that a deactivation event removes this entry. For an
         * unknown monitor it only logs a warning, and the entry still works without status events.
         */
        public MonitorEntry(int monitorId)
        {
            this.monitorId = monitorId;
            this.mon = monitorManager.getMonitor(monitorId);

            if (mon != null)
            {
                mon.addStatusListener(this);
            }
            else
            {
                logger.warn("Created MonitorEntry for unknown monitor #" + monitorId);
            }
        }

        /**
         * Creates entries on demand. dispatch calls this for every incoming wave type, so a wave
         * nobody listens to gets an empty entry that cleanup later removes.
         */
        private WaveEntry getWaveEntry(int waveType)
        {
            synchronized (waveEntries)
            {
                Integer key = new Integer(waveType);
                WaveEntry entry = (WaveEntry) waveEntries.get(key);
                if (entry == null)
                {
                    entry = createWaveEntry(waveType);
                    waveEntries.put(key, entry);
                }
                return entry;
            }
        }

        private WaveEntry createWaveEntry(int waveType)
        {
            return new WaveEntry(waveType);
        }

        public int getMonitorId()
        {
            return monitorId;
        }

        /**
         * Lists every wave type that has listeners, with its stored sample rate, in map
         * enumeration order. For example, type 1 at 250 and type 5 at 125 give waves {1,5} and
         * rates {250,125}. When the call is not forced and no wave has listeners, nothing is sent.
         */
        public void sendRequest(boolean fForced)
        {
            // Create the request to send
            List list = new ArrayList();
            for (Enumeration entries = waveEntries.elements(); entries.hasMoreElements();)
            {
                WaveEntry entry = (WaveEntry) entries.nextElement();
                if (entry.hasListeners())
                {
                    list.add(entry);
                }
            }

            if (fForced || !list.isEmpty())
            {
                // A forced request without waves is sent empty
                byte[] waves = new byte[list.size()];
                short[] sampleRates = new short[waves.length];
                for (int i = 0; i < waves.length; i++)
                {
                    WaveEntry entry = (WaveEntry) list.get(i);
                    waves[i] = (byte) entry.getWaveType();
                    sampleRates[i] = (short) entry.getSampleRate();
                }
                WaveformRequest newRequest = new WaveformRequest(monitorId, waves, sampleRates);
                newRequest.setSampleRateRequirementType(sampleRateRequirementType);
                // Reuse the latest request's time settings
                WaveformRequest latestReq = getLatestRequest();
                if (null != latestReq)
                {
                    newRequest.setAcceptPreBufferMilliseconds(latestReq.getAcceptPreBufferMilliseconds());
                }
                // Stored before sending so that dispatch can match a response's request id against
                // this request.
                setSentRequest(newRequest);
                sendRequest(newRequest);
            }
        }

        private WaveformRequest getLatestRequest()
        {
            synchronized (latestRequestLock)
            {
                return latestRequest;
            }
        }

        private void setLatestRequest(WaveformRequest newLatestRequest)
        {
            synchronized (latestRequestLock)
            {
                this.latestRequest = newLatestRequest;
            }
        }

        protected abstract void sendRequest(WaveformRequest request);

        /**
         * Always forced, so even when no waves remain an empty request goes out and replaces the
         * previous one.
         */
        protected void changed()
        {
            sendRequest(true);
        }

        /**
         * Works in two passes. The first pass visits existing waves: a wave in the new request
         * takes its sample rate, and on a rate change the listener is first removed; any other
         * wave loses this listener. The second pass adds the listener to every requested type,
         * creating entries as needed. For example, a listener on {1} asking for {2} leaves wave 1
         * empty and makes wave 2 newly wanted, so the request is resent.
         */
        private void setListener(WaveformListener wl, WaveformRequest request)
        {
            byte[] addedWaveTypes = request.getWaveTypes();
            short[] addedSampleRates = request.getSampleRates();

            boolean resendRequest = false;

            // Remove old listeners for waves that are to be re-added with new samplerate
            for (Enumeration entries = waveEntries.keys(); entries.hasMoreElements();)
            {
                Integer keyEnum = (Integer) entries.nextElement();
                int waveType = keyEnum.intValue();
                WaveEntry key = (WaveEntry) waveEntries.get(keyEnum);

                boolean waveExists = false;
                int newSampleRate = -1;
                for (int i = 0; i < addedWaveTypes.length; i++)
                {
                    if (addedWaveTypes[i] == waveType)
                    {
                        waveExists = true;
                        newSampleRate = addedSampleRates[i];
                        break;
                    }
                }

                if (waveExists)
                {
                    if (!ignoreRequestedSampleRate && key.getSampleRate() != newSampleRate)
                    {
                        resendRequest = true;
                        key.removeListener(wl);

                        // If this throws, the listener has already been removed from this wave and
                        // no request is resent.
                        if (key.hasListeners() && request.getSampleRateRequirementType() != WaveformRequest.PREFERRED_SAMPLERATE_REQUIREMENT)
                        {
                            // Other listeners still want this wave at its old sample rate
                            throw new UnsupportedOperationException("Delivery of same waveform with multiple samplerates "
                                    + "not supported with other samplerate requirement type than PREFERRED_SAMPLERATE_REQUIREMENT");
                        }
                    }

                    key.setSampleRate(newSampleRate);
                    // addListener replaces this listener's earlier entry, so the new request is
                    // the one kept for it.
                    resendRequest = resendRequest | key.addListener(wl, request);
                }
                else
                {
                    resendRequest = resendRequest | key.removeListener(wl);
                }
            }

            // Add new listeners
            for (int i = 0; i < addedWaveTypes.length; i++)
            {
                WaveEntry entry = getWaveEntry(addedWaveTypes[i]);

                // Set listener even if resendRequest already true.
                if (entry.addListener(wl, request))
                {
                    // The rate is set only for a wave that had no listeners; waves handled in the
                    // first pass already hold their new rate.
                    entry.setSampleRate(addedSampleRates[i]);
                    resendRequest = true;
                }
            }

            if (resendRequest)
            {
                // Remember that this is what is sent.
                setLatestRequest(request);
                // changed() forces the resend, so a request goes out even if every wave was
                // dropped.
                changed();
            }

            // Clean up after removing stuff
            cleanup();
        }

        /**
         * Resends only if some wave lost its last listener.
         */
        private void removeListener(WaveformListener listener)
        {
            boolean resendRequest = false;
            for (Enumeration entries = waveEntries.elements(); entries.hasMoreElements();)
            {
                WaveEntry entry = (WaveEntry) entries.nextElement();
                resendRequest = resendRequest | entry.removeListener(listener);
            }
            if (resendRequest)
            {
                changed();
            }
        }

        private void cleanup()
        {
            // Remove old WaveEntries that really have no child listeners any more...    
            for (Iterator i = waveEntries.values().iterator(); i.hasNext();)
            {
                WaveEntry entry = (WaveEntry) i.next();
                if (!entry.hasListeners())
                {
                    i.remove();
                }
            }
        }

        public boolean hasAnyListeners()
        {
            for (Enumeration entries = waveEntries.elements(); entries.hasMoreElements();)
            {
                WaveEntry entry = (WaveEntry) entries.nextElement();

                if (entry.hasListeners())
                {
                    return true;
                }
            }

            return false;
        }

        /**
         * Have to call each waveEntry and order it to dispatch the actual wave.
         */
        public final void dispatch(WaveformRecording recording, boolean onlyLogIfRequestSent)
        {
            // When required, only dispatch recordings that answer the sent request
            WaveformRequest req = getSentRequest();
            // When onlyLogIfRequestSent is true, a recording is passed on only if a request was
            // sent and its id matches; for example, with sent request 7, a recording tagged 6 is
            // ignored.
            if (!onlyLogIfRequestSent || (req != null && recording.getRequestId() == req.getRequestId()))
            {
                try
                {
                    SingleWaveformContainer[] waves = recording.getWaveData();
                    for (int i = 0; i < waves.length; i++)
                    {
                        // Each wave type adds its data to the output of every listener on it, so
                        // one listener on two waves receives both in one recording.
                        WaveEntry waveEntry = getWaveEntry(waves[i].getWaveformType().getWaveType());
                        waveEntry.handleWave(recording);
                    }

                    for (Enumeration outputs = waveOutput.elements(); outputs.hasMoreElements();)
                    {
                        // Output all waves that have been added
                        ((OutputEntry) outputs.nextElement()).output();
                    }
                }
                finally
                {
                    // Cleared even after a failure, so stale waves never leak into the next
                    // dispatch.
                    waveOutput.clear();
                }
            }
        }

        public void handleEvent(final DatexEvent datexevent)
        {
            // A monitor deactivation removes this whole entry from the provider, together with its
            // listeners.
            if (datexevent instanceof MonitorStatusEvent && (((MonitorStatusEvent) datexevent).isDeactivation()))
            {
                removeMonitorEntry(this);
            }
        }

        private void removeListener()
        {
            // Remove ourself as a status listener
            if (mon != null)
            {
                mon.removeStatusListener(this);
            }

            // The empty request cancels the earlier one, and it is sent only if some request was
            // sent before.
            if (getSentRequest() != null)
            {
                sendRequest(new WaveformRequest(monitorId, new byte[0], new short[0]));
            }
        }

        /**
         * Called after the entry has left the map and its request has been cancelled.
         */
        protected void removed()
        {
            // For subclass to get notification
        }

        public WaveformRequest getSentRequest()
        {
            synchronized (sentRequestLock)
            {
                return sentRequest;
            }
        }

        public void setSentRequest(WaveformRequest newSentRequest)
        {
            synchronized (sentRequestLock)
            {
                this.sentRequest = newSentRequest;
            }
        }

        private class WaveEntry
        {
            private final int waveType;

            private final ListenerEntryList listeners = new ListenerEntryList();

            private int sampleRate;
            private final Object sampleRateLock = new Object();

            protected WaveEntry(int waveType)
            {
                super();
                this.waveType = waveType;
            }

            public int getWaveType()
            {
                return waveType;
            }

            public int getSampleRate()
            {
                synchronized (sampleRateLock)
                {
                    return sampleRate;
                }
            }

            public void setSampleRate(int newSampleRate)
            {
                synchronized (sampleRateLock)
                {
                    this.sampleRate = newSampleRate;
                }
            }

            /**
             * Returns true only when the list was empty before, meaning the wave has just become
             * wanted. Re-adding the only listener returns false, because the list held it before.
             */
            public boolean addListener(WaveformListener listener, WaveformRequest request)
            {
                ListenerEntryList elist = listeners;

                boolean oldEmpty = elist.isEmpty();
                elist.removeListener(listener);
                elist.add(new WaveformListenerEntry(listener, request));
                return oldEmpty;
            }

            /**
             * Returns true only when the listener was present and was the last one, so the wave is
             * no longer wanted.
             */
            public boolean removeListener(WaveformListener listener)
            {
                if (listeners.removeListener(listener))
                {
                    return listeners.isEmpty();
                }
                else
                {
                    return false;
                }
            }

            public boolean hasListeners()
            {
                return !listeners.isEmpty();
            }

            public Enumeration listeners()
            {
                return listeners.elements();
            }

            private void handleWave(WaveformRecording recording)
            {
                ListenerEntryList elist = listeners;
                for (Enumeration enumeration = elist.elements(); enumeration.hasMoreElements();)
                {
                    WaveformListenerEntry entry = (WaveformListenerEntry) enumeration.nextElement();
                    // The recording's reset flag applies only when this dispatch creates the
                    // listener's output.
                    getListenerOutput(entry, recording.isReset()).addWave(recording.getWaveData(waveType));
                }
            }
        }

    }

    // The waveform listener entry
    private class WaveformListenerEntry extends ListenerEntry
    {
        private final WaveformListener listener;
        /**
         * Kept so that OutputEntry can stamp this listener's request id on what it delivers.
         */
        private final WaveformRequest request;

        public WaveformListenerEntry(WaveformListener waveListener, WaveformRequest request)
        {
            super(waveListener);
            this.listener = waveListener;
            this.request = request;
        }

        public WaveformListener getWaveformListener()
        {
            return listener;
        }

        public WaveformRequest getRequest()
        {
            return request;
        }
    }

}
