/*
 * IOException that checkOpen throws when a connection was closed without a recorded reason; its
 * default message is "Connection closed".
 */
package com.obsavio.network;

import java.io.IOException;

public class ConnectionClosedException extends IOException
{
	private static final long serialVersionUID = 3978421442586949169L;
	
	public ConnectionClosedException()
	{
		this("Connection closed");
	}
	
	public ConnectionClosedException(String message)
	{
		super(message);
	}
}
