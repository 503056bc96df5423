package com.obsavio.util.parameter;

/**
 * A message-receiver or similar detected that another parameter instance
 * with another name but identical integer hash-code has been received.
 */
public class HashValueConflictException extends RuntimeException {

    /**
     * Unchecked, so callers need not declare it.
     */
    public HashValueConflictException(String msg) {
        super(msg);
    }
}
