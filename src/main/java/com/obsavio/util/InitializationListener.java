/*
 * Callbacks for a task's start, successful finish, or failure with a message and a cause.
 */
package com.obsavio.util;

public interface InitializationListener {

	void taskStarted(InitializationTask task);

	void taskFinished(InitializationTask task);

	void taskFailed(InitializationTask task, String message, Throwable error);
}
