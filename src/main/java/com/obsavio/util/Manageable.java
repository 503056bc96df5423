/*
 * Lifecycle contract for components that can be started, stopped and asked whether they are
 * running.
 */
package com.obsavio.util;

public interface Manageable {

    public void stop();

    public void start() throws Exception;

    public boolean isRunning();

}
