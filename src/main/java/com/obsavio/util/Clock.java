/*
 * Runs ClockListener callbacks at a fixed interval on a daemon thread, with one shared Clock per
 * interval kept in a static table. Adding the first listener starts the thread and removing the
 * last one stops it, and the runner loops only while the thread field still points at its own
 * thread.
 */
package com.obsavio.util;

import java.util.Enumeration;

/**
 * Provides timed clock service: calls a method ticker at a steady interval.
 *
 */

public final class Clock {
    private final static PureHashtable s_clocks = new PureHashtable();

    public static final synchronized Clock getClock() {
        return getClock(1000);
    }

    public static final synchronized Clock getClock(int interval) {
        Clock clock = (Clock) s_clocks.get(interval);
        if (clock == null) {
            clock = new Clock(interval);
            s_clocks.put(interval, clock);
        }
        return clock;
    }

    private final String m_name;
    private final int interval;
    private final ListenerList listeners = new ListenerList();
    /**
     * Set by start and cleared by stop; volatile so that the runner sees the change and leaves its
     * loop.
     */
    private volatile Thread thread;

    private Clock(int interval) {
        this.interval = interval;
        m_name = "Clock " + interval + " ms";
    }


    public synchronized void addClockListener(ClockListener listener) {
        listeners.add(listener);
        if (!isStarted()) {
            start();
        }
    }

    public synchronized void removeClockListener(ClockListener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty()) {
            stop();
        }
    }

    private void start() {
        thread = new Thread(new ClockRunner(), m_name);
        thread.setDaemon(true);
        thread.start();
    }

    private boolean isStarted() {
        return (thread != null);
    }

    private void stop() {
        Thread tmp = thread;
        // Clearing the field before interrupting makes the runner's thread == t check fail, so the
        // interrupt ends the loop instead of only cutting a sleep short.
        thread = null;
        if (tmp != null) {
            tmp.interrupt();
        }
    }

    class ClockRunner implements Runnable {
        public void run() {
            LogManager.getLogger(this).debug("Clock " + m_name + " started");
            Thread t = Thread.currentThread();

            try {
                while (thread == t) {

                    long started = System.currentTimeMillis();

                    Enumeration e = listeners.elements();
                    while (e.hasMoreElements()) {
                        ClockListener l = (ClockListener) e.nextElement();
                        try {
                            l.clockOccurred();
                        } catch (Error err) {
                            // An Error goes to ErrorHandler and an Exception is logged; either way
                            // the remaining listeners still run this tick and the loop continues.
                            ErrorHandler.getInstance().reportFatalError(err, l);
                        } catch (Exception ex) {
                            LogManager.getLogger(Clock.class).error("Exception occurred", ex);
                        }
                    }

                    long timePassed = Math.max(System.currentTimeMillis() - started, 0);

                    try {
                        // Sleeps for what is left of the interval after the callbacks: with 1000
                        // ms and 300 ms spent it sleeps 700, and if the callbacks take longer it
                        // does not sleep.
                        Thread.sleep(Math.max(0, interval - timePassed));
                    } catch (InterruptedException ie) {
                        // Only stop() ends the loop; any other interrupt just cuts this sleep short.
                        if (thread != t) {
                            throw ie;
                        }
                    }
                }
            } catch (InterruptedException ignored) {
                // Sets the interrupt flag again, since catching the exception cleared it.
                Thread.currentThread().interrupt();
            }

            LogManager.getLogger(this).debug("Clock " + m_name + " stopped");
        }
    }
}
