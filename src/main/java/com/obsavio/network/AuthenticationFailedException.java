package com.obsavio.network;

import java.io.Serializable;

import org.apache.log4j.Level;

/**
 * Thrown in case user authentication failed
 */
public abstract class AuthenticationFailedException extends Exception implements Serializable {
    static final long serialVersionUID = 1415812450234002419L;

    public AuthenticationFailedException() {
        super("Authentication failed");
    }

    public AuthenticationFailedException(String message) {
        super(message);
    }

    /**
     * Returns the severity of this failure, WARN by default
     * (override this method to decide otherwise).
     */
    public Level getSeverity() {
    	return Level.WARN;
    }    
    
}
