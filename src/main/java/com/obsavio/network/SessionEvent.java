/*
 * Describes one change in a session's connection status: an integer type code, the session, an
 * optional error and message, and a retry count. toString turns it into a log line, and
 * getLogPriority picks its level. The loggable flag lets the sender mark an event that should not
 * be logged.
 */
package com.obsavio.network;

import com.obsavio.util.RuntimeExceptionWrapper;

import org.apache.log4j.Priority;

public class SessionEvent implements Cloneable {
	/**
	 * Codes 1 to 6 follow a connection's life; any other value falls to the default branch of
	 * toString.
	 */
	public static final int CONNECTING = 1;
	public static final int CONNECTED = 2;
	public static final int CONNECTION_BROKEN = 3;
	public static final int RETRYING_TO_CONNECT = 4;
	public static final int CONNECTION_FAILED = 5;
	public static final int TERMINATED = 6;

	public static final int CONFIG_PHASE_ENDED = 100;

	private final int type;
	private final String message;
	private final Session session;
	private final int retryCount;
	private final Throwable error;
	/**
	 * Starts true; ConnectingState clears it for repeated identical retry failures.
	 */
	private boolean loggable = true;

	public SessionEvent(int type, Session session) {
		this (type, session, null);
	}

	public SessionEvent(int type, Session session, Throwable error) {
		this (type, session, error, null, 0);
	}

	public SessionEvent(int type, Session session, Throwable error, 
			String message, int retryCount) {
		this.type = type;
		this.session = session;
		this.retryCount = retryCount;
		this.error = error;
		this.message = message;
	}

	/**
	 * toString needs a non-null session, since every branch calls this.
	 */
	private String getConnectionDescription() {
		return session.getPeerDescription();
	}

	public String toString() {
		String str;
		switch(type) {
		case SessionEvent.CONNECTING:
			// A CONNECTING event with an error is the one a reconnect after a broken connection
			// sends.
			if (error != null) {
				str = new StringBuffer()
				.append("Trying to reconnect to ")
				.append(getConnectionDescription())
				.append(" ..")
				.toString();
			}
			else {
				str = new StringBuffer()
				.append("Connecting to ")
				.append(getConnectionDescription())
				.append(" ..")
				.toString();
			}
			break;
		case SessionEvent.CONNECTED:
			str = new StringBuffer()
			.append("Connected to ")
			.append(getConnectionDescription())
			.toString();
			break;		
		case SessionEvent.CONNECTION_BROKEN:
			str = new StringBuffer()
			.append("Connection broken to ")
			.append(getConnectionDescription())
			.toString();
			break;
		case SessionEvent.RETRYING_TO_CONNECT:
			str = new StringBuffer()
			.append("Failed to connect to ")
			.append(getConnectionDescription())
			.append(". Retrying..")
			.toString();
			break;
		case SessionEvent.CONNECTION_FAILED:
			str = new StringBuffer()
			.append("Connection failed to ")
			.append(getConnectionDescription())
			.append(" due to ")
			.append(error)
			.toString();
			break;
		case SessionEvent.TERMINATED:
			str = new StringBuffer()
			.append("Connection to ")
			.append(getConnectionDescription())
			.append(" terminated")
			.toString();
			break;
		case SessionEvent.CONFIG_PHASE_ENDED:
			str = new StringBuffer()
			.append("Config phase ended with ")
			.append(getConnectionDescription())
			.toString();
			break;
		default:
			str = new StringBuffer()
			.append("ERROR: unknown SessionEvent type ")
			.append(type)
			.append(" from session with ")
			.append(getConnectionDescription())
			.toString();
			break;
		}

		// e.g. an IOException with message "refused" adds " (error was
		// java.io.IOException:refused)".
		if (error != null) {
			str = new StringBuffer()
			.append(str)
			.append(" (error was ")
			.append(error.getClass().getName())
			.append(":")
			.append(error.getMessage())
			.toString();
			str = new StringBuffer()
			.append(str)
			.append(")")
			.toString();
		}

		// The message follows in its own parentheses after any error part, e.g. " (further similar
		// errors will not be logged)".
		if (message != null) {
			str = new StringBuffer()
			.append(str)
			.append(" (")
			.append(message)
			.toString();
			str = new StringBuffer()
			.append(str)
			.append(")")
			.toString();
		}

		return str;
	}

	public int getType() {
		return type;
	}

	public Session getSession() {
		return session;
	}

	public boolean isConnected() {
		return type == SessionEvent.CONNECTED;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public Throwable getError() {
		return error;
	}

	/**
	 * Only a version incompatibility is logged at ERROR; every other event, failures included, is
	 * INFO.
	 */
	public Priority getLogPriority() {
		if (error != null && error instanceof VersionIncompatibilityException)
			return Priority.ERROR;
		else
			return Priority.INFO;
	}
	
	public boolean isLoggable() {
		return loggable ;
	}

	public void setLoggable(boolean logEvent) {
		loggable = logEvent;
	}

	/**
	 * Object.clone gives a shallow copy that shares the session and the error; the catch cannot be
	 * reached while the class implements Cloneable.
	 */
	public Object clone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new RuntimeExceptionWrapper(
				"Unexcepted exception in ConnectionEvent.clone()", e);
		}
	}
}
