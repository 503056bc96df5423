/*
 * Keeps objects in a circular array between readPos and writePos, with queueSize telling a full
 * array from an empty one. put adds at the tail, or with a prioritizer moves the new object ahead
 * of tail entries it compares greater than, and then wakes one waiting thread; poll and get take
 * from the head. All state is guarded by the object's monitor, and get waits on it until put
 * notifies, a timeout runs out or interrupt is called.
 */
package com.obsavio.util;

/**
 * Multi-threaded queue implementation using a circular array, which grows
 * (but never shrinks) when auto-resize is enabled.
 * Enqueuing fails with QueueFullException only if the queue is full and auto-resize is off.
 * Dequeuing with get() will block if nothing is on the queue.
 *
 */
public class ArrayQueue implements Queue {
    private int readPos, writePos, queueSize;
    private Object[] queue;
    private final Compare prioritizer;
    /**
     * The thread currently blocked in get, recorded so that interrupt() can wake it.
     */
    private Thread waiter;
    private boolean autoResize, interrupted;

    public ArrayQueue(int capacity) {
        this(capacity, null);
    }

    public ArrayQueue() {
        this(null);
    }

    public ArrayQueue(int capacity, Compare prioritizer) {
        // A capacity of 0, which the no-argument and prioritizer-only constructors pass, means 100
        // slots with auto-resize on.
        if (capacity == 0) {
            capacity = 100;
            setAutoResize(true);
        }
        this.prioritizer = prioritizer;
        queue = new Object[capacity];
    }

    public ArrayQueue(Compare prioritizer) {
        this(0, prioritizer);
    }

    public synchronized boolean isFull() {
        return size() == maxSize();
    }

    public synchronized boolean isEmpty() {
        return size() == 0;
    }

    public synchronized boolean contains(Object o) {
        for (int i = 0; i < queueSize; i++) {
            if (queue[index(i + readPos)].equals(o)) {
                return true;
            }
        }
        return false;
    }

    public synchronized Object peek() {
        if (queueSize > 0) {
            return queue[readPos];
        } else {
            return null;
        }
    }

    public synchronized Object poll() {
        Object o = peek();
        if (o != null) {
            // Clearing the slot drops the queue's reference to the removed object.
            queue[readPos] = null;

            readPos++;
            if (readPos == queue.length) {
                readPos = 0;
            }
            queueSize--;
        }
        return o;
    }

    public void remove() {
        poll();
    }

    public synchronized void replace(Object o) {
        queue[readPos] = o;
    }

    public Object get() throws InterruptedException {
        return get(0);
    }

    public synchronized Object get(long timeout) throws InterruptedException {
        // Once interrupt() has been called the flag stays set, so this and every later get throws
        // at once.
        if (interrupted) {
            throw new InterruptedException();
        }
        long started = (timeout > 0) ? System.currentTimeMillis() : 0;
        Object o = poll();
        if (o != null) {
            return o;
        } else {
            try {
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException("Already interrupted");
                }
                waiter = Thread.currentThread();
                try {
                    // After waking, the call retries: with the full timeout again when it is 0,
                    // otherwise with what remains, e.g. a timeout of 500 with 200 ms passed
                    // retries with 300; when nothing remains, a final poll may return null.
                    wait(timeout);
                } finally {
                    waiter = null;
                }
                if (timeout == 0) {
                    return get(timeout);
                } else {
                    long timePassed = System.currentTimeMillis() - started;
                    if (timePassed < timeout) {
                        return get(timeout - timePassed);
                    } else {
                        return poll();
                    }
                }
            } catch (InterruptedException e) {
                throw e;
            }
        }
    }

    public synchronized void interrupt() {
        interrupted = true;
        if (waiter != null) {
            waiter.interrupt();
        }
    }

    public synchronized boolean isInterrupted() {
        return interrupted;
    }

    public synchronized void put(Object o) throws QueueFullException {
        if (o == null) {
            throw new NullPointerException("Cannot queue null");
        }
        if (queueSize == queue.length) {
            if (autoResize) {
                // Doubles the array and unrolls the circular contents so that the head lands at
                // index 0 and the tail at queueSize.
                Object[] tmp = new Object[queue.length * 2];
                for (int i = 0; i < queueSize; i++) {
                    tmp[i] = queue[(readPos + i) % queue.length];
                }
                queue = tmp;
                readPos = 0;
                writePos = queueSize;
            } else {
                throw new QueueFullException();
            }
        }

        if (prioritizer == null) {
            queue[writePos] = o;
        } else {
            int i;
            // Counts back from the tail how many entries the new object compares greater than;
            // e.g. with 5 then 3 queued head first, putting 4 passes 3 and stops at 5, so i is 1.
            for (i = 0; (i < queueSize) && (prioritizer.compare(o, queue[index(writePos - i - 1)]) > 0); i++) {
            }
            // Shifts those i entries one slot toward the tail to open the gap for the new object;
            // equal entries are not passed, so they keep arrival order.
            for (int j = 0; j < i; j++) {
                queue[index(writePos - j)] = queue[index(writePos - j - 1)];
            }
            queue[index(writePos - i)] = o;
        }

        writePos++;
        queueSize++;
        if (writePos == queue.length) {
            writePos = 0;
        }
        notify();
    }

    private int index(int i) {
        // Adding the length first makes negative offsets such as writePos - 1 at 0 wrap to the
        // last slot.
        return (i + queue.length) % queue.length;
    }

    public synchronized int size() {
        return queueSize;
    }

    public synchronized int maxSize() {
        return queue.length;
    }

    public synchronized String toString() {
        StringBuffer b = new StringBuffer();
        b.append("[");
        for (int i = 0; i < queueSize; i++) {
            if (i > 0) {
                b.append(", ");
            }
            b.append(queue[index(readPos + i)]);
        }
        b.append("]");
        return b.toString();
    }

    public boolean isAutoResize() {
        return autoResize;
    }

    public final void setAutoResize(boolean autoResize) {
        this.autoResize = autoResize;
    }

    public synchronized void clear() {
        while (poll() != null) ;
    }
}
