/*
 * Read-only Serializer over a Java ObjectInputStream: recv returns the next object, send always
 * throws IllegalStateException, and close closes the stream and ignores errors.
 */
package com.obsavio.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;

/**
 * Deserializes objects from Java
 * object input stream.
 * @see java.io.ObjectInputStream
 */
public class ObjectInputSerializer implements Serializer
{
	private final ObjectInputStream ois;


	public ObjectInputSerializer(InputStream is) throws IOException
	{
		if (is == null)
		{
			throw new IllegalArgumentException("Input stream must be non-null");
		}
		
		// The ObjectInputStream constructor reads the stream header, so this blocks until the
		// peer's output side has written it.
		this.ois = new ObjectInputStream(is);
	}

	
	public Object recv() throws IOException
	{
		try
		{
			return ois.readObject();
		}
		catch (InvalidClassException ice)
		{
			// Class-mismatch failures, whether an invalid class, an incompatible class change or
			// an unknown class, are reported as VersionIncompatibilityException; other I/O errors
			// pass through unchanged.
			throw new VersionIncompatibilityException(ice);
		}
		catch (IncompatibleClassChangeError icce)
		{
			throw new VersionIncompatibilityException(icce);
		}
		catch (ClassNotFoundException e)
		{
			throw new VersionIncompatibilityException(e);
		}
	}


	/**
	 * @see com.obsavio.network.Serializer#close()
	 */
	public void close()
	{
		try
		{
			ois.close();
		}
		catch (IOException e)
		{
			// Do nothing
		}
	}


	/**
	 * @see com.obsavio.network.Serializer#send(java.lang.Object)
	 */
	public void send(Object data) throws IOException
	{
		throw new IllegalStateException("Send method is not supported by " +
				ObjectInputSerializer.class.getName());
	}
}
