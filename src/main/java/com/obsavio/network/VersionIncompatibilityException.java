package com.obsavio.network;

import java.io.IOException;

/**
 * The peer sent an object this side cannot read because its class is missing or of another
 * version.
 */
public class VersionIncompatibilityException extends IOException
{
	private static final long serialVersionUID = -2301558627374049337L;

	public VersionIncompatibilityException(Throwable cause)
	{
		super(cause.toString());
		initCause(cause);
	}
}
