package com.obsavio.network;

import java.io.IOException;

/** Abstracts sending and receiving of objects from the connection layer.
 */
public interface Connection {
	/**
	 * Sends and object along the connection. 
	 * May be invoked in a different thread than recv() is invoked from.
	 * @param o Object to send.
	 * @exception IOException with an optional embedded causing exception.
	 */ 
	public void send(Object o) throws IOException;
	/** Receive an object along the connection.
	 * May be invoked in a different thread than send() is invoked from.
	 * @return Object received from the connection.
	 * @exception IOException with an optional embedded causing exception.
	 */
	public Object recv() throws IOException;
	/** Closes the connection.
	 */
	public void close();
	/**
	 * Returns the remote host on the connection.
	 */
	public String getHost();
	/**
	 * Returns the remote port on the connection.
	 */
	public int getPort();
	/**
	 * Returns whether the connection is open.
	 */
	public boolean isOpen();
	/**
	 * Returns whether the connection is ssl.
	 */
	public boolean isSecure();
}
