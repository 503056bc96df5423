package com.obsavio.network;

/**
 * An interface receiving messages from some source.
 */
public interface MessageHandler
{
	public void handleMessage(ConnectionSession session, Object message);
}
