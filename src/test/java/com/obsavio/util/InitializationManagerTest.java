package com.obsavio.util;

import junit.framework.TestCase;

/**
 * The start-up tasks: a task whose dependency failed fails too, so the step waiting on it goes on.
 */
public class InitializationManagerTest extends TestCase {

    public void testTaskAfterAFailedOneFails() throws Exception {
        final InitializationManager manager = new InitializationManager();
        InitializationTask failing = new InitializationTask("failing", null) {
            protected void execute() throws Exception {
                throw new Exception("no server");
            }
        };
        final InitializationTask dependent = new InitializationTask("dependent", new InitializationTask[] { failing }) {
            protected void execute() {
            }
        };
        final boolean[] completed = { true };
        Thread waiter = new Thread() {
            public void run() {
                completed[0] = dependent.complete(manager);
            }
        };
        waiter.setDaemon(true);
        waiter.start();
        waiter.join(10000);
        assertFalse("complete() still waits", waiter.isAlive());
        assertFalse(completed[0]);
        // the manager drops the failed task just after its waiters wake
        for (int i = 0; i < 100 && !manager.isFinished(); i++)
            Thread.sleep(50);
        assertTrue(manager.isFinished());
    }
}
