/*
 * No-op InitializationListener, so subclasses override only the callbacks they need.
 */
package com.obsavio.util;

public class InitializationAdapter implements InitializationListener {

	public void taskStarted(InitializationTask task) {
	}

	public void taskFinished(InitializationTask task) {
	}

	public void taskFailed(InitializationTask task, String message, Throwable error) {
	}
}
