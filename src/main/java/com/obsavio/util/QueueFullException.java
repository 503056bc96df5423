package com.obsavio.util;

/**
 * Unchecked, so Queue.put can be called without a catch.
 */
public class QueueFullException extends RuntimeException {
    private static final long serialVersionUID = 5043181567307251682L;

    public QueueFullException() {
    }
}
