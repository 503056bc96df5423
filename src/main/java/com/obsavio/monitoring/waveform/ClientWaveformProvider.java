/*
 * Client side of waveform transport: requests go out over a connection session, and recordings
 * that come back are routed to the monitor entry for their monitor id. The constructor registers
 * the provider as both message handler and session listener, so it receives messages and status
 * events from then on. When the session reports CONNECTED, every entry sends its current request
 * again, so requests survive a connection being made or remade.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorManager;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;

import java.io.IOException;

public class ClientWaveformProvider extends TransactionalWaveformProvider implements MessageHandler, SessionListener
{

	private final ConnectionSession session;

	public ClientWaveformProvider(final ConnectionSession session, MonitorManager monitorManager)
	{
		super(monitorManager);
		this.session = session;
		session.addMessageHandler(this);
		session.addSessionListener(this);
	}

	/**
	 * On status CONNECTED, every monitor entry sends its current request again.
	 */
	public void connectionStatusChanged(final SessionEvent evt)
	{
		// resend current requests for all monitors
		if(evt.getType()==SessionEvent.CONNECTED)
			forEachMonitorEntrySnapshot(new MonitorEntryHandler() {
                public void handleMonitorEntry(MonitorEntry monitorEntry) {
                    monitorEntry.sendRequest(false);
                }
            });
	}

    public void handleMessage(ConnectionSession session, Object message)
    {
        // Only messages from the session given to the constructor are accepted; any other session
        // throws.
        if(session == this.session) {
            if(message instanceof WaveformRecording)
            {
                final WaveformRecording r = (WaveformRecording)message;
                if(logger.isDebugEnabled())
                    logger.debug("Received " + r);
                // Messages that are not recordings are ignored, and a recording with no entry for
                // its monitor id is dropped.
                final MonitorEntry e = obtainMonitorEntry(r.getMonitorId());
                if(e != null)
                    e.dispatch(r, true);
            }
        } else {
            throw new IllegalArgumentException("Received data from wrong session");
        }
    }

	protected MonitorEntry createMonitorEntry(int monitorId)
	{
		return new ClientWaveformProviderMonitorEntry(monitorId);
	}



	// Inner classes:

	private class ClientWaveformProviderMonitorEntry extends TransactionalMonitorEntry {
		public ClientWaveformProviderMonitorEntry(int monitorId) {
			super(monitorId);
		}

		/**
		 * A failed send is dropped without retry; the request goes out again on the next CONNECTED
		 * event.
		 */
		protected void sendRequest(WaveformRequest request) {
			try {
                session.send(request);
				if(logger.isDebugEnabled())
					logger.debug("Sent " + request);
			} catch (IOException e)
			{}
		}
	}
}
