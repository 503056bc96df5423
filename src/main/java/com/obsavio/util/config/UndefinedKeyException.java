package com.obsavio.util.config;

/**
 * Exception used to indicate that some setting defined in the configuration
 * file is not defined in some settings definition.
 */
public class UndefinedKeyException extends ValidationException {
    private static final long serialVersionUID = 7702278125275188732L;
    public UndefinedKeyException(String context, String key) {
        // Both arguments are inserted as given; a null shows up as "null" in the message.
        super("Setting '" + key + "' in context '" + context + "' is undefined");
    }
}
