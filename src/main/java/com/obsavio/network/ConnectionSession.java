package com.obsavio.network;

import java.io.IOException;

/**
 * Represents a generic session over a connection, e.g. Remote method
 * invocation,
 * message based-based, etc.
 */
public interface ConnectionSession extends Session
{
	/**
	 * Adds a new message handler.
	 */
	public void addMessageHandler(MessageHandler handler);

	
	/**
	 * Adds a new special message handler, that will only get messages
	 * of the given classes.
	 */
	public void addMessageHandler(MessageHandler handler, Class[] messageClass);

	
	/**
	 * Removes a message handler.
	 */
	public void removeMessageHandler(MessageHandler handler);

	
	/**
	 * Sends a message.
	 */	
	public void send(Object message) throws IOException;
	
	/**
	 * Returns the connection of this session.
	 */
	public Connection getConnection();
	
	
	/**
	 * Returns the last time when any kind of information 
	 * has been received, must be returned as a time in 
	 * milliseconds since epoch.
	 */
	public long getLastReceiveTime();

	/**
	 * Returns the last time when anything has been sent, as milliseconds since epoch.
	 */
	public long getLastSendTime();
}
