package com.obsavio.network;

/**
 * Default keep-alive message factory, that simply creates 
 * instances of the {@link KeepAliveMessage} class.
 */
public class DefaultKeepaliveMessageFactory implements KeepaliveMessageFactory
{
	public Object createKeepaliveMessage(int keepaliveInterval)
	{
		return new KeepAliveMessage(keepaliveInterval);
	}
}
