package com.obsavio.network;

import com.obsavio.util.ErrorHandler;

import java.io.IOException;

/**
 * Convenience implementation of a {@link ConnectionSession}.
 *
 * <code>AbstractConnectionSession</code> runs a handler thread that drives
 * the current {@link ConnectionState}. While connected, the handler thread
 * receives incoming messages and passes them on to the registered
 * {@link MessageHandler}s. An optional keep-alive thread sends keep-alive
 * messages whenever no message has been sent for the keep-alive interval.
 *
 * Call {@link #start} or {@link #startIfNecessary} with the initial state
 * to open the session, and {@link #close} to close it.
 */
public abstract class AbstractConnectionSession extends AbstractSession implements SessionWithKeepAlives {
    /** The handler thread which runs the connection states and receives messages */
	private volatile Thread handlerThread;
    private volatile Thread keepAliveThread;

    /** The current interval for keepalive messages in milliseconds */
	private volatile int keepAliveInterval;

    /** The message dispatcher */
	private final MessageDispatcher dispatcher = new MessageDispatcher();

	/**
	 * The object for creating keepalive messages
	 * @see com.obsavio.network.KeepaliveMessageFactory
	 */
    private KeepaliveMessageFactory keepaliveMessageFactory = new DefaultKeepaliveMessageFactory();

	/**
	 * Timestamp of last message received. Reset to 0 whenever the
	 * connection state changes.
	 */
    private volatile long lastMessageReceived;

	/**
	 * Timestamp of last message sent. Reset to 0 whenever the
	 * connection state changes.
	 */
    private volatile long lastMessageSent;

    private ConnectionState state = new TerminalState(null);
	private final Object stateLock = new Object();


	/**
	 * Starts this session in the given state, unless it is already open.
	 *
	 * @param state the initial connection state
	 * @throws IllegalStateException if the session is still closing
	 */
	protected void startIfNecessary(ConnectionState state) throws IllegalStateException {
		synchronized (stateLock) {
			if (!isOpen())
				start(state);
		}
	}


	/**
	 * Starts this session in the given state. The session must not be open
	 * and must not be closing.
	 *
	 * @param state the initial connection state
	 * @throws IllegalStateException if the session is open or still closing
	 */
	protected void start(ConnectionState state) throws IllegalStateException {
		synchronized (stateLock) {
			if (handlerThread != null) {
				throw new IllegalStateException("Already open");
			}
		
			if (!(this.state instanceof TerminalState)) {
				throw new IllegalStateException("Not terminated. Still closing.");
			}
			
			setState(state);
			handlerThread = new HandlerThread();
			handlerThread.start();
			enableKeepAlives(keepAliveInterval);
		}
	}
	

	/**
	 * Force this session to close. Closes the current connection, if any,
	 * and stops the handler and keep-alive threads.
	 * 
	 * @see Session#close
	 */
	@Override
    public final void close() {
		ConnectionState m_state = getState();
		Connection c = m_state.getConnection();
		if (c != null) {
			c.close();
		}

		terminateHandlerThread();
		terminateKeepAliveThread();
	}


	/**
	 * Returns the underlying connection in the ConnectionSession. Null if not connected.
	 * 
	 * @see Session#getConnection
	 */
    @Override
    public Connection getConnection() {
		return getState().getConnection();
	}


	/**
	 * Set the current connection state.
	 * 
	 * @param state
	 *            new connection state
	 */
	// connection owned by state
    private void setState(ConnectionState state) {
		synchronized (stateLock) {
			this.state = state;
		}
	}


	private ConnectionState getState() {
        ConnectionState state;
        synchronized (stateLock) {
            state = this.state;
        }
        return state;
	}


	/**
	 * Sends a message through the current connection state. If an I/O
	 * error occurs while connected, the connection is closed.
	 * 
	 * @param message
	 *            The message to send.
	 */
    @Override
    public void send(Object message) throws IOException {
		getState().send(message);
	}


	/**
	 * Returns true, if the session is open, i.e. the handler thread
	 * is running.
	 * 
	 * @return true, if the session is open.
	 * 
	 * @see Session#isOpen
	 */
    @Override
    public final boolean isOpen() {
		return handlerThread != null;
	}


    @Override
    public boolean isClosing() {
        synchronized (stateLock) {
		    return handlerThread == null && !(getState() instanceof TerminalState);
		}
	}


	/**
	 * Answers if the connection is established.
	 *
	 * @return true, if connection is established. 
	 */
    @Override
    public final boolean isConnected() {
		ConnectionState m_state = getState();
		return m_state.isConnected();
	}


    @Override
    public final long getConnectionStartTime() {
		ConnectionState m_state = getState();
		return m_state.getConnectionStartTime();
	}


    @Override
    public final void enableKeepAlives(int interval) {
        enableKeepAlives(interval, null);
    }


    @Override
    public final void enableKeepAlives(int interval, KeepaliveMessageFactory kmf) {
        synchronized (stateLock) {
            if (kmf != null) {
                keepaliveMessageFactory = kmf;
            }
            
		    if (interval != keepAliveInterval || keepAliveThread == null) {
                keepAliveInterval = interval;
                if (interval > 0) {
                    keepAliveThread = new KeepAliveThread();
                    keepAliveThread.start();
                } else {
                    keepAliveThread = null;
                }
            }
        }
	}


    @Override
    public final long getLastSendTime() {
		return lastMessageSent;
	}


    @Override
    public final long getLastReceiveTime() {
		return lastMessageReceived;
	}


    @Override
    public final void disableKeepAlives() {
		enableKeepAlives(0);
	}


    /**
     * Sends a keep-alive message to the remote peer.
     * @param keepAliveInterval the keepalive interval of this session.
     * @throws IOException if the keepalive message could not be sent
     */
    protected void sendKeepAlive(int keepAliveInterval) throws IOException {
        Object message = keepaliveMessageFactory.createKeepaliveMessage(keepAliveInterval);
		send(message);	
	}


    @Override
    public final void addMessageHandler(MessageHandler handler) {
        dispatcher.addMessageHandler(handler);
    }


    @Override
    public final void addMessageHandler(MessageHandler handler, Class[] messageTypes) {
        dispatcher.addMessageHandler(handler, messageTypes);
    }

    /**
     * Remove a MessageHandler from the message dispatcher if it is present.
     * @param handler the MessageHandler to remove.
     */
    @Override
    public final void removeMessageHandler(MessageHandler handler) {
        dispatcher.removeMessageHandler(handler);
    }

    /**
     * Creates the state to enter when the connection has been broken.
     * @param cause the cause of the break, may be null
     */
	protected abstract ConnectionState createConnectionBrokenState(Exception cause);

    private class HandlerThread extends Thread {

        @Override
        public void run() {
            try {
                ConnectionState m_state = AbstractConnectionSession.this.getState();
                while (!(m_state instanceof TerminalState)) {
                    ConnectionState newState;
                    Thread.interrupted(); // clear interrupted flag
                    try {
                        newState = m_state.run();
                    } catch (RuntimeException e) {
                        logger.fatal("Unhandled exception in handler thread", e);
                        newState = new TerminalState(e);
                    }

                    // reset timestamps
                    lastMessageReceived = 0;
                    lastMessageSent = 0;

                    AbstractConnectionSession.this.setState(newState);
                    m_state = newState;
                }

                // a terminal state has been reached, so the session is closed
                synchronized (stateLock) {
                    if (handlerThread == this) {
                        terminateHandlerThread();
                    }
                }
                dispatchSessionEvent(new SessionEvent(SessionEvent.TERMINATED, AbstractConnectionSession.this, ((TerminalState) m_state).getCause()));

            } catch (Error e) {
                dispatchSessionEvent(new SessionEvent(SessionEvent.TERMINATED, AbstractConnectionSession.this, e));
                ErrorHandler.getInstance().reportFatalError(e, AbstractConnectionSession.this);
            } catch (Exception e) {
                dispatchSessionEvent(new SessionEvent(SessionEvent.TERMINATED, AbstractConnectionSession.this, e));
                logger.fatal("Catched unexpected exception in handler thread", e);
            }
        }

        public HandlerThread() {
            super();
            setName("Connection handler thread: " + AbstractConnectionSession.this);
            setDaemon(true);
        }


    }

    /**
     * This method quietly interrupts the handlerThread.
     */
	private void terminateHandlerThread() {
        Thread handler = handlerThread;
		handlerThread = null;
		if (handler != null) {
            handler.interrupt();
		}
	}

    private void terminateKeepAliveThread() {
        Thread sender = keepAliveThread;
        keepAliveThread = null;
        if (sender != null) {
            sender.interrupt();
        }
    }


    /**
     * A thread calling the {@link #sendKeepAlive} method
     * whenever <code>keepAliveInterval</code> miliseconds have passed without
     * sending a message.
     */
	private class KeepAliveThread extends Thread {

		public KeepAliveThread() {
			setDaemon(true);
			setName("KeepAlive sender thread for " + AbstractConnectionSession.this);
		}

        public void run() {
            try {
                Thread thisThread = Thread.currentThread();
                while (shouldContinue(thisThread)) {

                    // wait until connected
                    waitUntilConnected(thisThread);

                    if (shouldContinue(thisThread)) {
                        int interval = keepAliveInterval;
                        waitUntilIntervalOver(thisThread, interval);

                        if (shouldContinue(thisThread)) {
                            try {
                                sendKeepAlive(interval);
                            } catch (IOException e) {
                                // ignore IOExceptions while sending
                            }
                        }
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Error e) {
                ErrorHandler.getInstance().reportFatalError(e, AbstractConnectionSession.this);
            }
        }

        private void waitUntilIntervalOver(Thread thisThread, int interval) throws InterruptedException {
			long lastSent = lastMessageSent;
			long waitTime = getRemainingWaitTime(lastSent, interval);

			while (shouldContinue(thisThread) && waitTime > 0) {
				synchronized (this) {
					wait(waitTime);
				}

				waitTime = getRemainingWaitTime(lastMessageSent, interval);
			}
		}

		private void waitUntilConnected(Thread thisThread) throws InterruptedException {
            ConnectionState m_state = AbstractConnectionSession.this.getState();

            while (shouldContinue(thisThread) && !m_state.isConnected()) {
                synchronized (this) {
                    wait(keepAliveInterval);
                }
                m_state = AbstractConnectionSession.this.getState();
            }
		}

		private boolean shouldContinue(Thread thisThread) {
            return keepAliveThread == thisThread;
		}

		/**
		 * Compute how long we should wait for the current interval to expire.
		 * <p>
		 * 
		 * @param lastSent
		 *            time the last message was sent
		 * @param interval
		 *            keep-alive interval
		 * @return the remaining wait time
		 */
		private long getRemainingWaitTime(long lastSent, long interval) {
			long sinceSent = System.currentTimeMillis() - lastSent;
			sinceSent = Math.max(sinceSent, 0);

			long waitTime = interval - sinceSent;
			return waitTime;
		}

	}

	protected class TerminalState extends ConnectionState {
		private final Exception cause;

        public TerminalState(Exception cause) {
            super();
            this.cause = cause;
        }

        public Exception getCause() {
            return cause;
        }

        public ConnectionState run() {
            throw new IllegalStateException("not supposed to be run");
        }
    }

	protected final class ConnectedState extends ConnectionState {

		private final Connection connection;


		private final long connectionStartTime = System.currentTimeMillis();


		public ConnectedState(Connection connection) {
            super();
            this.connection = connection;
		}

		
		@Override
        public ConnectionState run() {
			dispatchSessionEvent(new SessionEvent(SessionEvent.CONNECTED, AbstractConnectionSession.this));
            try {
                Thread thisThread = Thread.currentThread();
				while (shouldContinue(thisThread)) {
					Object message = connection.recv();
					lastMessageReceived = System.currentTimeMillis();

					if (message instanceof KeepAliveMessage) {
						KeepAliveMessage kam = (KeepAliveMessage) message;
						enableKeepAlives(kam.getKeepAliveInterval());
					} else {
                        dispatcher.dispatchMessage(AbstractConnectionSession.this, message);
					}
				}
		        // the handler thread was terminated or replaced
                return createConnectionBrokenState(null);
			} catch (IOException e) {
                return createConnectionBrokenState(e);
            } catch (RuntimeException e) {
                return createConnectionBrokenState(e);
            } finally {
                connection.close();
            }
		}


        private boolean shouldContinue(Thread thisThread) {
            return handlerThread == thisThread;
		}


        @Override
        public void send(Object message) throws IOException {
            try {
                lastMessageSent = System.currentTimeMillis();
                connection.send(message);
            } catch (IOException e) {
                connection.close();
                throw e;
            }
        }


        @Override
        public boolean isConnected() {
            return true;
        }


        @Override
        public long getConnectionStartTime() {
            return connectionStartTime;
        }


        @Override
        public Connection getConnection() {
            return connection;
        }

    }

    protected abstract class ConnectionState {

        /**
         * Runs this state and returns the state to enter next.
         */
        public abstract ConnectionState run();

        /**
         * Sends a message.
         *
         * @throws IOException if the message could not be sent
         */
        public void send(Object message) throws IOException {
            throw new ConnectionClosedException("Connection not open: " + getClass().getName());
        }

		public boolean isConnected() {
			return false;
		}


        public long getConnectionStartTime() {
			return 0;
		}


        public Connection getConnection() {
			return null;
		}

    }
}
