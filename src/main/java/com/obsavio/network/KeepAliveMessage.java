package com.obsavio.network;

import java.io.Serializable;

/**
 * A simple keep alive message to be used to test if the connection is still alive. 
 */
public class KeepAliveMessage implements Serializable
{
	static final long serialVersionUID = -4993680720059629641L;
	
	private final int keepAliveInterval;

	
	public KeepAliveMessage(int keepAliveInterval)
	{
		this.keepAliveInterval = keepAliveInterval;
	}
	
	
	public int getKeepAliveInterval()
	{
		return keepAliveInterval;
	}

	
}
