package com.obsavio.util;

/**
 * Basic implementation of Manageable.
 * <p>
 * Implements guards against multiple invocations of start/stop
 * and enables checking if the component is running.
 * <p>
 * Subclasses should implement doStart and doStop to perform
 * actual start and stop actions, which are only called once.
 *
 */
public abstract class AbstractManageableObject implements Manageable {
    private boolean running;

    /**
     * Stops the component.
     */
    public synchronized void stop() {
        if (running) {
            // The flag is cleared before doStop runs, so a stop() called again from inside doStop
            // returns without effect.
            running = false;
            doStop();
        }
    }

    /**
     * Starts the component.
     */
    public synchronized void start() {
        if (!running) {
            running = true;
            doStart();
        }
    }

    /**
     * Only a running component is restarted; a stopped one stays stopped.
     */
    public synchronized void restart() {
        if (isRunning()) {
            stop();
            start();
        }
    }

    public synchronized boolean isRunning() {
        return running;
    }

    protected abstract void doStart();

    protected abstract void doStop();
}
