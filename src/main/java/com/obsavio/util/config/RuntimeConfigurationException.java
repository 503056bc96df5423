package com.obsavio.util.config;

import java.io.PrintWriter;

/**
 * Wrapping runtime exception used to signal about irresolvable problems
 * in the Configuration Reader. Most of configuration reader implementations
 * do not expect any irresolvable problems and hence can use this class.
 */
public class RuntimeConfigurationException extends RuntimeException  {
    private static final long serialVersionUID = 3257005445225919029L;

    public RuntimeConfigurationException(ConfigurationException nested) {
        // The message is taken from nested, so nested must be non-null here even though
        // printStackTrace checks it.
        super(nested.getMessage());
        this.nested = nested;
    }

    public void printStackTrace(PrintWriter s) {
        super.printStackTrace(s);
        // The nested exception is not passed to the superclass as a cause, so its trace is printed
        // here after this one.
        if (nested != null)
           {
            s.print("Nested configuration exception is ");
            nested.printStackTrace(s);
           }
    }
    
    /**
     * Retrieves the actual nested exception caught by this runtime exception.
     * @return the actual exception thrown.
     */
    public ConfigurationException getActualException() {
	return nested;
    }

    private ConfigurationException nested;
}
