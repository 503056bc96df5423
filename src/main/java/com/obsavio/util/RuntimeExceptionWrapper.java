package com.obsavio.util;

/**
 * Unchecked wrapper, so a checked exception can pass through methods that declare nothing.
 */
public class RuntimeExceptionWrapper extends RuntimeException {
    private static final long serialVersionUID = -2587312620978913545L;

	/**
	 * The message is the wrapped exception's toString(); the exception is the cause, so its trace
	 * is printed after this one.
	 */
	public RuntimeExceptionWrapper(Throwable e) {
		this(String.valueOf(e), e);
	}

	public RuntimeExceptionWrapper(String message, Throwable e) {
		super(message, e);
	}
}
