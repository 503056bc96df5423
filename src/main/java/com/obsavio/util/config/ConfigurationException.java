/*
 * Unchecked exception for configuration errors. It keeps a nested cause in its own field rather
 * than passing it to the superclass, and prints that cause's trace after its own.
 */
package com.obsavio.util.config;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

public class ConfigurationException extends RuntimeException  implements Serializable {
    private static final long serialVersionUID = 92620264845529048L;
	/**
	 * Set only by the two-argument constructor; when null, nothing extra is printed.
	 */
	private Throwable nested;

	public ConfigurationException(String msg)
	{
		super(msg);
	}

	public ConfigurationException(String message, Throwable e) {
		super(message);
		this.nested = e;
	}

	/**
	 * @see java.lang.Throwable#printStackTrace(PrintWriter)
	 */
	public void printStackTrace(PrintWriter pw)
	{
		super.printStackTrace(pw);
		if (nested != null)
		{
			pw.print("Nested exception is ");
			nested.printStackTrace(pw);
		}
	}

	/**
	 * @see java.lang.Throwable#printStackTrace(PrintStream)
	 */
	public void printStackTrace(PrintStream ps)
	{
		super.printStackTrace(ps);
		if (nested != null)
		{
			ps.print("Nested exception is ");
			nested.printStackTrace(ps);
		}
	}

}
