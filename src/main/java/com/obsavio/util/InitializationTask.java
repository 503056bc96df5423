/*
 * Runs one unit of startup work on its own thread and tracks it with three flags that are only
 * ever set: started, then at most one of finished or failed. start() marks the task started, tells
 * listeners, then launches the thread. run() reports failure at once if a dependency has already
 * failed; otherwise it calls the subclass's execute() and reports finished or failed from its
 * outcome. Each report flips its flag under the task's monitor, wakes any thread blocked in
 * complete(), and then calls listeners outside the lock. canStart() lets callers check whether
 * every dependency has ended before starting this task.
 */
package com.obsavio.util;

import java.util.Enumeration;

public abstract class InitializationTask extends Thread {

    /**
     * Listeners told of each state change; the list is copy-on-write, so a notification loop is
     * not disturbed by concurrent adds or removes.
     */
    private final ListenerList listeners = new ListenerList();

    /**
     * The three flags are guarded by this task's monitor and are never cleared once set.
     */
    private boolean finished;

    private boolean started;

    private boolean failed;

    private final String name;

    /**
     * Tasks that must end, by finishing or failing, before this one may start; null means none.
     */
    private final InitializationTask dependencies[];

    public InitializationTask(final String name,
            final InitializationTask dependencies[]) {
        super(name);
        this.name = name;
        this.dependencies = dependencies;
    }

    public void addListener(final InitializationListener listener) {
        this.listeners.add(listener);
    }

    public void removeListener(final InitializationListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * May be called only once, after start() and before any failure; each breach throws
     * IllegalArgumentException. Listener callbacks run after the monitor is released, so they do
     * not hold this task's lock.
     */
    protected void finished() {
        synchronized (this) {
            if (!this.started)
                throw new IllegalArgumentException("Task not started yet");
            if (this.finished)
                throw new IllegalArgumentException("Task already finished");
            if (this.failed)
                throw new IllegalArgumentException("Task already failed");
            this.finished = true;
            // Wakes threads waiting in complete().
            this.notifyAll();
        }
        final Enumeration i = this.listeners.elements();
        while (i.hasMoreElements()) {
            final InitializationListener listener = (InitializationListener) i.nextElement();
            listener.taskFinished(this);
        }
    }

    /**
     * Follows the same rules as finished(); throwable may be null, as when a dependency failed.
     */
    protected void failed(final String errorMsg, final Throwable throwable) {
        synchronized (this) {
            if (!this.started)
                throw new IllegalArgumentException("Task not started yet");
            if (this.finished)
                throw new IllegalArgumentException("Task already finished");
            if (this.failed)
                throw new IllegalArgumentException("Task already failed");
            this.failed = true;
            this.notifyAll();
        }
        final Enumeration i = this.listeners.elements();
        while (i.hasMoreElements()) {
            final InitializationListener listener = (InitializationListener) i.nextElement();
            listener.taskFailed(this, errorMsg, throwable);
        }
    }

    /**
     * Listeners hear taskStarted on the calling thread before the task thread is launched; a
     * second call throws before any listener is told.
     */
    public void start() {
        synchronized (this) {
            if (this.started)
                throw new IllegalArgumentException("Task already started");
            this.started = true;
        }
        final Enumeration i = this.listeners.elements();
        while (i.hasMoreElements()) {
            final InitializationListener listener = (InitializationListener) i.nextElement();
            listener.taskStarted(this);
        }
        super.start();
    }

    public synchronized boolean isFinished() {
        return this.finished;
    }

    public synchronized boolean isFailed() {
        return this.failed;
    }

    public synchronized boolean isStarted() {
        return this.started;
    }

    /**
     * True only when not yet started and every dependency has either finished or failed; a failed
     * dependency still allows the start because run() then reports failure at once.
     */
    public synchronized boolean canStart() {
        if (this.started)
            return (false);
        if (this.dependencies != null)
            for (int i = 0; i < this.dependencies.length; i++)
                if (!this.dependencies[i].isFinished() && !this.dependencies[i].isFailed())
                    return (false);
        return (true);
    }

    @Override
    public String toString() {
        return this.name == null ? super.toString() : this.name;
    }

    public void run() {
        // The body must run on this task's own thread, reached through start().
        if (Thread.currentThread() != this)
            throw new IllegalArgumentException(
                    "The run() method of InitializationTask must not be called directly");
        // Dependencies are not waited on here; each is only checked for failure.
        for (int i = 0; this.dependencies != null && i < this.dependencies.length; i++)
            if (this.dependencies[i].isFailed()) {
                this.failed("Task '" + this.dependencies[i] + "' failed", null);
                return;
            }
        try {
            // execute() must not call finished() or failed() itself: run() reports the outcome
            // afterwards, and a second report throws.
            this.execute();
        } catch (final Exception e) {
            this.failed(
                    "Unexpected error: " + e.getClass() + ":" + e.getMessage(),
                    e);
            return;
        }
        this.finished();
    }

    public synchronized Enumeration getDependencies() {
        if (this.dependencies != null)
            return (new ArrayEnumeration(this.dependencies));
        return (new EmptyEnumeration());
    }

    protected abstract void execute() throws Exception;

    /**
     * Blocks until the task ends and returns true if it finished, false if it failed. A task that
     * has not ended yet is first handed to manager.addTask; the flags are read under the lock, but
     * the manager call is made without it.
     */
    public boolean complete(final InitializationManager manager) {
        boolean finished;
        boolean failed;
        synchronized (this) {
            finished = this.finished;
            failed = this.failed;
        }
        if (!finished && !failed) {
            manager.addTask(this);
        }
        boolean isSuccess;
        synchronized (this) {
            try {
                // The loop repeats the check after every wakeup; notifyAll in finished() and
                // failed() ends the wait.
                while (!this.finished && !this.failed) {
                    this.wait();
                }
                isSuccess = this.finished;
            } catch (final InterruptedException e) {
                // Interruption is rethrown unchecked inside RuntimeExceptionWrapper.
                throw new RuntimeExceptionWrapper(e);
            }
        }
        return isSuccess;
    }
}
