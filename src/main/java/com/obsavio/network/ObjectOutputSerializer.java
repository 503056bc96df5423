package com.obsavio.network;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Serializes objects to Java
 * object output stream.
 * @see java.io.ObjectOutputStream
 */
public class ObjectOutputSerializer implements Serializer
{
	private long  lastReset = System.currentTimeMillis();
	private final ObjectOutputStream oos;
	private static final long DEFAULT_RESET_INTERVAL = 60000; //1 minute
	
	
	public ObjectOutputSerializer(OutputStream os) throws IOException
	{
		if (os == null)
		{
			throw new IllegalArgumentException("Output stream must be non-null");
		}
		
		this.oos = new ObjectOutputStream(os);
		
		//Flush serialization header
		oos.flush();
	}


	/**
	 * @see com.obsavio.network.Serializer#send(java.lang.Object)
	 */
	public void send(Object dataObject) throws IOException
	{
		checkReset();
		oos.writeObject(dataObject);
		oos.flush();
	}


	/**
	 * Resets the stream when the reset interval has passed
	 * or the clock has gone backwards.
	 */
	private void checkReset() throws IOException
	{
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - lastReset > DEFAULT_RESET_INTERVAL ||
			lastReset > currentTimeMillis)
		{
			oos.reset();
			lastReset = currentTimeMillis;
		}
	}


	/**
	 * @see com.obsavio.network.Serializer#close()
	 */
	public void close()
	{
		try
		{
			oos.close();
		}
		catch (IOException e)
		{
			//Do nothing
		}
	}


	/**
	 * @see com.obsavio.network.Serializer#recv()
	 */
	public Object recv() throws IOException
	{
		throw new IllegalStateException("Receive method is not supported by " +
				ObjectOutputSerializer.class.getName());
	}
}
