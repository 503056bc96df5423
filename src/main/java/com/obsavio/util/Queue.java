package com.obsavio.util;

/**
 * A multi-threaded queue; see ArrayQueue.
 */
public interface Queue {
    /**
     * @throws QueueFullException if the queue is full and cannot grow
     */
    public void put(Object o) throws QueueFullException;

    /**
     * @return the head, or null if the queue is empty
     */
    public Object poll();

    /**
     * Blocks until an element is available.
     */
    public Object get() throws InterruptedException;

    public void interrupt();

    public boolean isEmpty();

    public int size();
}
