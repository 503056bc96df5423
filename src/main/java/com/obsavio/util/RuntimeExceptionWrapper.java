package com.obsavio.util;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Unchecked wrapper, so a checked exception can pass through methods that declare nothing.
 */
public class RuntimeExceptionWrapper extends RuntimeException {
    private static final long serialVersionUID = -2587312620978913545L;

	/**
	 * Kept here instead of being passed to super, so it appears only through the printStackTrace
	 * overrides below.
	 */
	private Throwable nested;

	/**
	 * The message is the wrapped exception's toString().
	 */
	public RuntimeExceptionWrapper(Throwable e) {
		this(String.valueOf(e), e);
	}

	public RuntimeExceptionWrapper(String message, Throwable e) {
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
