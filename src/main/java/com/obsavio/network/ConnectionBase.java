/*
 * Gives Connection implementations one shared open/closed state. send and recv first run checkOpen
 * under closeLock and then hand off to the subclass's doSend and doRecv. close(reason) flips the
 * flag once, keeps the first non-null reason, and then calls afterClose outside the lock. Later
 * calls on a closed connection rethrow that stored reason, or a ConnectionClosedException when
 * none was given.
 */
package com.obsavio.network;

import com.obsavio.util.LogManager;

import java.io.IOException;

import org.apache.log4j.Logger;

public abstract class ConnectionBase implements Connection
{
	private boolean       closed;
	/**
	 * Set at most once, by the first close that carries a non-null reason; checkOpen throws this
	 * same instance on every later send or recv.
	 */
	private IOException   closeReason;
	private final Object  closeLock = new Object();

	protected static final Logger logger = LogManager.getLogger(ConnectionBase.class);

	
	/**
	 * @see com.obsavio.network.Connection#send(Object)
	 */
	public final void send(Object dataObject) throws IOException
	{
		checkOpen();
		doSend(dataObject);
	}
	
	protected abstract void doSend(Object dataObject) throws IOException;

	
	/**
	 * @see com.obsavio.network.Connection#recv()
	 */
	public final Object recv() throws IOException
	{
		checkOpen();
		return doRecv();
	}

	protected abstract Object doRecv() throws IOException;

	
	/**
	 * @see com.obsavio.network.Connection#close()
	 */
	public final void close()
	{
		close(null);
	}

	
	/**
	 * @see com.obsavio.network.Connection#isOpen()
	 */
	public final boolean isOpen()
	{
		synchronized (closeLock)
		{
			return !closed;
		}
	}


	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return "Session with: " + getHost() + " on port: " + getPort();
	}

	
	/**
	 * Connection implementator is supposed to call this 
	 * method upon closing the connection.
	 */
	protected void close(IOException reason)
	{
		// Make sure it is closed only once
		boolean actuallyClose = false;
		// The flag is tested and set under closeLock so that two racing closers yield a single
		// afterClose call; afterClose itself runs after the lock is released.
		synchronized (closeLock)
		{
			if (!closed)
			{
				actuallyClose = true;
				if (reason != null && closeReason == null)
				{
					closeReason = reason;
				}

				closed = true;
			}
		}
		
		if (actuallyClose)
		{
			afterClose();
		}
	}

	protected abstract void afterClose();

	
	protected void closeUnexpected(Exception cause)
	{
		LogManager.getLogger(this).error(
				"Unexpected exception", cause);
		close(new IOException(
				cause.getClass().getName() + ":" + cause.getMessage()));
	}
	
	
	protected final IOException getClosingReason()
	{
		synchronized (closeLock)
		{
			return closeReason;
		}
	}

	
	/**
	 * Checks connection is open.
	 * 
	 * @throws ConnectionClosedException if connection is closed.
	 */
	protected final void checkOpen() throws IOException
	{
		synchronized (closeLock)
		{
			if (closed)
			{
				if (closeReason != null)
				{
					throw closeReason;
				}
				else
				{
					throw new ConnectionClosedException();
				}
			}
		}
	}
}
