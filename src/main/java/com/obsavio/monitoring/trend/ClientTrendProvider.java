/*
 * Bridges trend requests and replies over one connection session. The request methods add their
 * parameters to a shared container, send the request and register the listener. handleMessage
 * receives the server's packets and events and passes each one to every registered trend listener.
 * Download status events keep a per-monitor count of running downloads, which isDownloading reads
 * and which drives the start and finish callbacks to download listeners. Update requests are kept
 * with their listener until cancelRequest or removeListener drops them, and any session status
 * change clears all download counts.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;
import com.obsavio.util.IntegerHashtable;
import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;
import com.obsavio.util.LogUtil;
import com.obsavio.util.parameter.ModifiableParameterContainer;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterContainerImpl;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * Provides trend data using the client-server architecture.
 * Requests are sent through the connection session,
 *  and data packets are delivered back through that same session.
 *
 * When created, registers itself as a message handler to the
 *  supplied session.
 */
public class ClientTrendProvider implements MessageHandler, TrendProvider, TrendDownloadStatusProvider, SessionListener {
    protected ConnectionSession session;
    /**
     * Gathers the parameters of every download and update request and is not cleared here, so each
     * packet gets a context holding all parameters requested so far, from any request.
     */
    protected ModifiableParameterContainer params = new ParameterContainerImpl();
    protected MonitorManager monitorManager;
    /**
     * UpdateEntry objects for update requests still in force, removed by request id and listener
     * identity.
     */
    protected Vector updates = new Vector();
    /**
     * Every trend listener here receives every packet and event, whatever request or monitor it
     * was registered for.
     */
    protected ListenerList listeners = new ListenerList();
    /**
     * Maps monitor id to the number of downloads started but not yet finished; handleMessage
     * treats -1 from get as no entry.
     */
    private IntegerHashtable downloading = new IntegerHashtable();
    private final Logger logger = LogManager.getLogger(this);
    /**
     * Download listeners are told when any download starts or finishes, not per monitor.
     */
    private Vector downloadListeners = new Vector();
    
    /**
     * Pairs an update request with its listener; removal compares the listener by identity, not
     * equals.
     */
    private class UpdateEntry {
        final TrendUpdateRequest request;
        final TrendListener listener;
        long disconnectionTime;
        
        UpdateEntry(TrendUpdateRequest request, TrendListener listener) {
            this.request = request;
            this.listener = listener;
        }
    }
    
    /**
     * Registers on the session as handler for the four reply types and as session listener before
     * the constructor returns.
     */
    public ClientTrendProvider(
            ConnectionSession session, MonitorManager monitorManager) {
        this.session = session;
        this.monitorManager = monitorManager;
        // register message handler
        session.addMessageHandler(this, new Class[] {
                TrendDownloadPacketContinuous.class,
                TrendDownloadPacketTriggered.class,
                TrendDownloadStatusEvent.class,
                TrendInvalidationEvent.class
        });
        session.addSessionListener(this);
    }
    
    public void handleMessage(ConnectionSession session, Object message) 
    {
        // A packet for a monitor id unknown to the monitor manager is dropped before any listener
        // sees it; otherwise it gets the shared parameters and its monitor as context.
        if (message instanceof TrendDownloadPacket) {
            TrendDownloadPacket packet = (TrendDownloadPacket) message;
            int monitorId = packet.getMonitorId();
            Monitor m = monitorManager.getMonitor(monitorId);
            if (m == null) {
                // unknown monitor, drop the packet
                return;
            }
            packet.setContext(params, m);
            dispatch(packet);
            return;
        }
        if (message instanceof TrendInvalidationEvent) {
            dispatch( (TrendInvalidationEvent) message);
            return;
        }
        if (message instanceof TrendDownloadStatusEvent) {
            TrendDownloadStatusEvent e = (TrendDownloadStatusEvent) message;
            int monitorId = e.getMonitorId();
            Monitor m = monitorManager.getMonitor(monitorId);
            // Other values change no counter but are still dispatched. m may be null here and is used
            // only for logging.
            switch (e.getStatus()) {
                // Counts nest per monitor: a first STARTED stores 1 and each further one adds 1,
                // and download listeners are told on every STARTED, not only the first.
                case TrendDownloadStatusEvent.STARTED:
                    synchronized (this) {
                        int downloadCount = downloading.get(monitorId);
                        if (downloadCount == -1) downloadCount = 1; // first
                        else downloadCount++;
                        downloading.put(monitorId, downloadCount);
                    }
                    notifyDownloadListenersStart();
                    if (this.logger.isDebugEnabled()) {
                        this.logger.debug("Download started: "+ m);
                        printCurrentDownloading();
                    }
                    break;
                // A count of 3 becomes 2, while a count of 1 or the -1 read for no entry removes
                // the id, so isDownloading turns false only when the last running download for
                // that monitor ends.
                case TrendDownloadStatusEvent.FINISHED:
                    synchronized (this) {
                        int downloadCount = downloading.get(monitorId);
                        if (downloadCount < 2) {
                            downloading.remove(monitorId);
                        } else downloading.put(monitorId, downloadCount - 1);
                    }
                    // The callback runs after the count has changed and outside the lock, so a
                    // listener calling isDownloading sees the new state.
                    notifyDownloadListenersFinish();
                    if (this.logger.isDebugEnabled()) {
                        this.logger.debug("Download ended: "+m);
                        printCurrentDownloading();
                    }
                    break;
            }
            // Each status event reaches the trend listeners after the counts and download
            // listeners have been handled, including statuses that change no count.
            dispatch(e);
            
        }
    }

    /**
     * Each dispatch overload hands the message to every trend listener in turn; a RuntimeException
     * from one listener is logged and the remaining listeners still receive the message.
     */
    private void dispatch(TrendDownloadPacket p)
    {
        Enumeration enumm = listeners.elements();
        while (enumm.hasMoreElements()) {
            TrendListener l = (TrendListener) enumm.nextElement();
            try {
                l.handle(p);
            } catch (RuntimeException ve) {
                this.logger.error("Error dispatching "+p+" to "+l);
            }
        }
        
    }
    
    private void dispatch(TrendInvalidationEvent p)
    {
        Enumeration enumm = listeners.elements();
        while (enumm.hasMoreElements()) {
            TrendListener l = (TrendListener) enumm.nextElement();
            try {
                l.handle(p);
            } catch (RuntimeException ve) {
                this.logger.error("Error dispatching "+p+" to "+l);
            }
        }
        
    }
    
    private void dispatch(TrendDownloadStatusEvent p)
    {
        Enumeration enumm = listeners.elements();
        while (enumm.hasMoreElements()) {
            TrendListener l = (TrendListener) enumm.nextElement();
            try {
                l.handle(p);
            } catch (RuntimeException ve) {
                this.logger.error("Error dispatching "+p+" to "+l);
            }
        }
        
    }

    private void printCurrentDownloading() {
        StringBuffer sb = new StringBuffer();
        for (Enumeration en = downloading.keys(); en.hasMoreElements(); ) {
            // The key's hashCode is used as the monitor id for both lookups below.
            int monitorId = en.nextElement().hashCode();
            sb.append(monitorManager.getMonitor(monitorId)).append("(").append(downloading.get(monitorId)).append(") ");
        }
        this.logger.debug("Currently downloading: "+sb);
        
    }

    /**
     * The parameters go into the shared container before the request is sent, so replies find them
     * in their context. An IOException from sending is swallowed and the listener is still added.
     */
    public void requestTrendDownload(TrendDownloadRequest request, TrendListener listener) {
        if (this.logger.isDebugEnabled()) {
            this.logger.debug(new StringBuffer().append("TREND REQUEST #")
            .append(request.getLocalRequestId())
            .append(" for ").append(monitorManager.getMonitor(request.getMonitorId()))
            .append(": range=").append(LogUtil.displayDateTime(request.getStartTime()))
            .append(">").append(LogUtil.displayDateTime(request.getEndTime()))
            .append(" focus=").append(LogUtil.displayDateTime(request.getFocusStartTime()))
            .append(">").append(LogUtil.displayDateTime(request.getFocusEndTime())).toString()
            );
        }
        
        try {
            Enumeration en = request.getParameters().getParameters();
            while (en.hasMoreElements()) {
                Parameter p  = (Parameter) en.nextElement();
                params.addParameter(p);
            }
            session.send(request);
        }
        catch (IOException io) {
            // ignore it, connection is broken
        }
        listeners.add(listener);
    }
    
    /**
     * Invalidate a download request. Removes the matching update entries
     * and asks the server to stop the request.
     * @param requestId the id of the request to invalidate
     * @param listener the listener the request was made for
     */
    public void cancelRequest(int requestId, TrendListener listener) {
        synchronized (this) {
            // The index moves only past entries that do not match, since removing an element
            // shifts the next one into the same slot. Every entry with this id and this same
            // listener object is removed.
            for (int i = 0; i < updates.size();) {
                UpdateEntry entry = (UpdateEntry) updates.elementAt(i);
                if (entry.request.getLocalRequestId() != requestId
                        || entry.listener != listener) {
                    i++;
                    continue;
                }
                updates.removeElementAt(i);
            }
        }
        try {
            // The stop request is sent even when no entry matched, as for a download request,
            // which is never stored in updates.
            session.send(
                    new TrendStopRequest(requestId)
            );
        }
        catch (IOException io) {
            // ignore it, connection is broken
        }
    }
    
    public void requestTrendUpdate(TrendUpdateRequest request, TrendListener listener) {
        try
        {
            // The parameters and the entry are added under the lock, and the request is sent after
            // the lock is released.
            synchronized (this) {
                Enumeration en = request.getParameters().getParameters();
                while (en.hasMoreElements()) {
                    Parameter p  = (Parameter) en.nextElement();
                    params.addParameter(p);
                }
                updates.addElement(new UpdateEntry(request, listener));
            }
            session.send(request);
        }
        catch (IOException io) {
            // ignore it, connection is broken
        }
        listeners.add(listener);
    }

    /**
     * Removes the listener from dispatch and every update entry made for it; no stop request is
     * sent to the server.
     */
    public void removeListener(TrendListener listener) {
        listeners.remove(listener);
        synchronized (this) {
            int i = 0;
            while (i < updates.size()) {
                if (((UpdateEntry)updates.elementAt(i)).listener == listener) {
                    updates.removeElementAt(i);
                    continue;
                }
                i++;
            }
        }
    }

    /**
     * True while at least one STARTED for this monitor's id has no matching FINISHED.
     */
    public synchronized boolean isDownloading(Monitor m) {
        return downloading.containsKey(m.getMonitorId());
    }

    public synchronized boolean isDownloading() {
        return !downloading.isEmpty();
    }

    public void addTrendDownloadListener(TrendDownloadListener listener) {
        downloadListeners.addElement(listener);
    }

    public void removeTrendDownloadListener(TrendDownloadListener listener) {
        downloadListeners.removeElement(listener);
    }

    private void notifyDownloadListenersStart() {
        for (int i = 0; i < downloadListeners.size(); i++) {
            TrendDownloadListener l = (TrendDownloadListener)downloadListeners.elementAt(i);
            l.downloadStarted(this);
        }
    }

    private void notifyDownloadListenersFinish() {
        for (int i = 0; i < downloadListeners.size(); i++) {
            TrendDownloadListener l = (TrendDownloadListener)downloadListeners.elementAt(i);
            l.downloadFinished(this);
        }
    }

    /**
     * Any change of connection status ends all tracked downloads. Download listeners get a single
     * finish callback, outside the lock, and only if something was downloading.
     */
    public void connectionStatusChanged(SessionEvent session)
    {
        boolean finished;
        synchronized (this) {
            // stop all downloads now.
            finished = !downloading.isEmpty();
            downloading.clear();
        }
        if (finished) notifyDownloadListenersFinish();
    }
    
}
