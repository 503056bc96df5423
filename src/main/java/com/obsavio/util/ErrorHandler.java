package com.obsavio.util;

import org.apache.log4j.Logger;

/**
 * Handler of fatal errors.
 */
public class ErrorHandler {

	// Static fields ////////////////////////////////////////////////////
	private static ErrorHandler instance = new ErrorHandler();
	private static Logger logger = LogManager.getLogger(ErrorHandler.class);

    /**
     * The singleton holds the sole instance of this class
     */
    protected ErrorHandler() { }

    /*=========================================================================*
     * Static methods                                                          *
     *=========================================================================*/

    /**
     * Returns reference to singleton instance of this class.
     */
    public static ErrorHandler getInstance() {
        return instance;
    }

    /**
     * Sets the singleton instance.
     * 
     * @param instance the instance to set
     */
    public static void setInstance(ErrorHandler instance) {
        // The field is neither volatile nor guarded, so other threads see the change only through
        // other synchronization.
        ErrorHandler.instance = instance;
    }

	/*=========================================================================*
     * Methods                                                                 *
	 *=========================================================================*/

	/**
	 * Reports a fatal error by logging it. If the condition is an
	 * <code>Error</code> it is rethrown.
	 * @param error error condition that forced its call
	 * @param source component in which the error occurred
	 */
	public synchronized void reportFatalError(Throwable error, Object source) {
		logger.fatal("ERROR OCCURRED IN COMPONENT " + source, error);

		// Only an Error is rethrown. Any other Throwable is just logged, and the caller continues.
		if (error instanceof Error) {
			throw (Error) error;
		}
	}
}
