package com.obsavio.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A connection over a stream pair. The serializer is created in the constructor, which exchanges
 * the serialization headers with the peer. Subclasses supply host, port and security and release
 * their own resources in afterClose.
 */
public abstract class SerializerConnection extends ConnectionBase
{
	private final Serializer serializer;

	protected SerializerConnection(InputStream in, OutputStream out, SerializerFactory factory) throws IOException
	{
		serializer = factory.createSerializer(in, out);
	}

	protected void doSend(Object dataObject) throws IOException
	{
		serializer.send(dataObject);
	}

	protected Object doRecv() throws IOException
	{
		return serializer.recv();
	}

	/**
	 * Closes the serializer and with it the streams.
	 */
	protected void afterClose()
	{
		serializer.close();
	}
}
