package com.obsavio.network;

/**
 * Creates keep alive messages.
 */
public interface KeepaliveMessageFactory
{
	public Object createKeepaliveMessage(int keepAliveInterval);
}
