package com.obsavio.util.config;

/**
 * Thrown when a value is not valid for a setting. Extends ConfigurationException, so conversion
 * and validation failures can both be caught as ConfigurationException.
 */
public class ValidationException extends ConfigurationException {
    private static final long serialVersionUID = 2874613954120388417L;

    public ValidationException(String message) {
        super(message);
    }
}
