package com.obsavio.network;

/**
 * The client limit has been exceeded on the server.
 */
public class ClientLimitExceededException extends Exception {
    private static final long serialVersionUID = 3978705090867771193L;

    /**
     * Create a new ClientLimitExceededException with the
     * message "Client limit exceeded".
     */
    public ClientLimitExceededException() {
        super("Client limit exceeded");
    }

    /**
     * Create a new ClientLimitExceededException with a
     * custom Message.
     * @param message the message of the Exception.
     */
    public ClientLimitExceededException(String message) {
        super(message);
    }
}
