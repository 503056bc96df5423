/*
 * Keeps a client connection alive by running a chain of states, where each state's run dispatches
 * a SessionEvent and returns the state that follows. Opening starts with a connecting state that
 * calls the Connector in a loop, sleeping retryInterval milliseconds after each IOException. The
 * loop ends when a connection is made, the session stops being open, the optional time limit
 * passes, or an error occurs that is not retried. A broken connection goes back to connecting
 * unless the session is closing or the cause is a VersionIncompatibilityException. Failures end in
 * a terminal state carrying the problem.
 */
package com.obsavio.network;

import java.io.IOException;

/**
 * This class represents a connection to a server, but automatically will try to reconnect, in case a connection
 * fails or cannot be established. A SessionListener may be added to track the current ConnectionState of an
 * instance of this class.
 */
public class PersistentSession extends AbstractConnectionSession {
	protected final Connector connector;
	/**
	 * Defaults to 5000 ms and is slept after every failed attempt that threw an IOException.
	 */
	private int retryInterval = 5000;
	/**
	 * Zero or less means no limit; otherwise it is measured in ms from the start of one connecting
	 * run, e.g. 30000 ends retrying at the first IOException after 30 s.
	 */
	private long maxConnectionTime = 0;

	protected Connection createConnection()
	throws IOException, AuthenticationFailedException, Exception {
		return connector.createConnection();
	}

	protected ConnectionState createConnectionBrokenState(Exception error) {
		return new ConnectionBrokenState(error);
	}

	protected ConnectionState createReconnectingState(Exception error) {
		return new ConnectingState(error);
	}

	protected ConnectionState createConnectingState() {
		return new ConnectingState();
	}

	protected ConnectionState createConnectedState(Connection connection) {
		return new ConnectedState(connection);
	}
	
	public PersistentSession(Connector connector) {
		this.connector = connector;
	}
	
	public void open() {
		startIfNecessary(createConnectingState());
	}

	public String getHost() {
		return connector.getHost();
	}
	
	public int getPort() {
		return connector.getPort();
	}
	
	/**
	 * Reports false while there is no current connection.
	 */
	public boolean isSecure() {
		Connection connection = getConnection();
		if (connection != null)
			return connection.isSecure();
		
		return false;
	}
	
	/**
	 * Get the minimum amount of time between connection retries
	 *
	 * @return milliseconds between connection retries
	 */
	public int getRetryInterval() {
		return retryInterval;
	}

	/**
	 * Set the minimum amount of time between connection retries
	 *
	 * @param retryInterval milliseconds between connection retries
	 */
	public void setRetryInterval(int retryInterval) {
		this.retryInterval = retryInterval;
	}

	public long getMaxConnectionTime() { return maxConnectionTime; }
	public void setMaxConnectionTime(long time) { maxConnectionTime = time; }

	public boolean isOpenable() { return !isOpen() && !isClosing(); }

	protected class ConnectingState extends  ConnectionState {
		private final Throwable error;

		public ConnectingState(Throwable error) {
			super();
			this.error = error;
		}

		public ConnectingState() { this(null); }

		public ConnectionState run() {
			dispatchSessionEvent(new SessionEvent(SessionEvent.CONNECTING,
					PersistentSession.this, error));
			// lastError and errorState throttle repeated identical failures, compared by the
			// exception's toString. The first is logged, the second carries a note that later ones
			// are hidden, and the rest are dispatched with loggable false. A different message
			// starts the cycle over at the first step.
			String lastError = null;
			//1: only log last error, nothing more
			//2: already logged that further similar errors will not be logged
			int errorState = 0;
			int failureCount = 0;
			long start = System.currentTimeMillis();
			// isOpen is checked again after each sleep, so closing the session stops retrying; if
			// the session is not open at all, the run ends in a terminal state with no error.
			while (isOpen()) {
				try {
					Connection connection = createConnection();
					return new ConnectedState(connection);
				}
				catch (VersionIncompatibilityException e) {
					// An incompatible version will not change on retry, so the attempt ends at
					// once.
					return new ConnectionFailedState(e);
				}
				catch (IOException e) {
					long maxTime = getMaxConnectionTime();
					// The limit is checked before the failure is counted, so the failure that
					// exceeds it dispatches no retry event.
					if (maxTime > 0 && System.currentTimeMillis() - start > maxTime)
						return new ConnectionFailedState(e);

					// Counts every retried failure, hidden ones included, and is passed on as the
					// event's retry count.
					failureCount++;
					String msg = e.toString();
					if (lastError != null && msg.equals(lastError)) {
						if (errorState == 1) {
							dispatchSessionEvent(new SessionEvent(
									SessionEvent.RETRYING_TO_CONNECT,
									PersistentSession.this, e,
									"further similar errors will not be logged",
									failureCount));
							errorState = 2;
						}
						else {
							SessionEvent event = new SessionEvent(
									SessionEvent.RETRYING_TO_CONNECT,
									PersistentSession.this, e, null,
									failureCount);
							event.setLoggable(false);
							dispatchSessionEvent(event);
						}
					}
					else {
						dispatchSessionEvent(new SessionEvent(
								SessionEvent.RETRYING_TO_CONNECT,
								PersistentSession.this, e, null, 
								failureCount));
						lastError = msg;
						errorState = 1;
					}
					try {
						Thread.sleep(getRetryInterval());
					}
					catch (InterruptedException e2) {
						// Interrupting the sleeping thread ends the run with no error.
						return new TerminalState(null);
					}
				}
				catch (Exception e) {
					// Any other exception ends the attempts without a retry.
					return new ConnectionFailedState(e);
				}
			}
			return new TerminalState(null);
		}
	}

	protected class ConnectionBrokenState extends ConnectionState {
		private final Exception cause;
	
		public ConnectionBrokenState(Exception cause) {
			super();
			this.cause = cause;
		}
	
		public ConnectionState run() {
			dispatchSessionEvent(new SessionEvent(
					SessionEvent.CONNECTION_BROKEN,
					PersistentSession.this, cause));
	
			// Reconnecting hands the cause on, so the next CONNECTING event carries an error and
			// reads "Trying to reconnect".
			if (!isClosing() &&
					!(cause instanceof VersionIncompatibilityException)) {
				return createReconnectingState(cause);
			}

			return new TerminalState(cause);
		}
	}

	protected class ConnectionFailedState extends ConnectionState {
		private final Exception problem;

		public ConnectionFailedState(Exception problem) {
			super();
			this.problem = problem;
		}
		
		public ConnectionState run() {
			dispatchSessionEvent(new SessionEvent(
					SessionEvent.CONNECTION_FAILED,
					PersistentSession.this,
					problem));
			return new TerminalState(problem);
		}
	}
}
