package com.obsavio.network;

import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;

import java.io.IOException;
import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * Abstract superclass for Session implementations. 
 * 
 * @see com.obsavio.network.Session
 */
public abstract class AbstractSession implements Session {
	private final ListenerList sessionListeners = new ListenerList();

	protected final Logger logger = LogManager.getLogger(this);

	/**
	 * Add a SessionListener to listen for changes in
	 * the session
	 * @param listener the Session listener
	 */
	@Override
	public void addSessionListener(SessionListener listener) {
		sessionListeners.add(listener);
	}

	/**
	 * Remove a SessionListener from the Session
	 * @param listener the Session listener
	 */
	@Override
	public void removeSessionListener(SessionListener listener) {		
		sessionListeners.remove(listener);
	}


	/**
	 * Dispatch session event to all session listeners by calling
	 * their connectionStatusChanged method.<br>
	 */
	protected void dispatchSessionEvent(SessionEvent event) {

		if (event.isLoggable()) {
			Throwable t = event.getError();
			if (!(t instanceof IOException)) {
				logger.log(event.getLogPriority(), event.toString(), t);
			} else {
				logger.log(event.getLogPriority(), event.toString());
			}
		}

		Enumeration<?> enumeration = sessionListeners.elements();
		while (enumeration.hasMoreElements()) {
			SessionListener l = (SessionListener) enumeration.nextElement();
			try {
				l.connectionStatusChanged(event);
			} catch (Exception e) {
				handleSessionEventDispatchingError(e, event, l);
			}
		}
	}

	/**
	 * Handle exception throwned by one of the SessionListeners
	 * When dispatching a {@link SessionEvent} in {@link #dispatchSessionEvent}.
	 * This default implementation just logs the error with log level ERROR
	 * @param exception catched exception
	 * @param event the SessionEvent to dispatch
	 * @param listener the SessionListener
	 */
	protected void handleSessionEventDispatchingError(Exception exception,
			SessionEvent event, SessionListener listener) {
		logger.error(
				"Error while dispatching SessionEvent " + event + " to " + listener, 
				exception);
	}
	
	
	@Override
	public String toString() {
		return "Session with " + getPeerDescription();
	}

	/**
	 * returns a string describing connection peer, which by default is host and port
	 * @see #toString
	 * @return description of connection peer
	 */
    public String getPeerDescription() {
        String peerDescription = getHost();
        if (getPort() != 0) {
            peerDescription += ":" + getPort();
        }
        return peerDescription;
    }

}
