/*
 * Runs initialization tasks in dependency order. addTask registers a task after recursively
 * registering its dependencies, attaches one shared listener to it, and checkTasks then starts
 * every task whose canStart returns true. When a task finishes or fails, the listener detaches,
 * rescans the pending list and forwards the event to outside listeners. The manager lock is always
 * taken before the task lock. isFinished returns true once the pending list is empty.
 */
package com.obsavio.util;

import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

public class InitializationManager {

	private InitializationListener taskListener = new InitializationListener() {
		public void taskStarted(InitializationTask task) {
			logger.info("Initialization task '" + task + "' started");
			for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
				((InitializationListener) e.nextElement()).taskStarted(task);
			}
		}

		// The rescan happens before outside listeners are notified, so a dependent task may
		// already have started by the time they hear of this finish.
		public void taskFinished(InitializationTask task) {
			logger.info("Initialization task '" + task + "' finished");
			task.removeListener(this);
			checkTasks();
			for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
				((InitializationListener) e.nextElement()).taskFinished(task);
			}
		}

		public void taskFailed(InitializationTask task, String message,	Throwable error) {
			logger.info("Initialization task '" + task + "' failed: " + message);

			// Like a finished one, the failed task leaves the list. Tasks that depend on it then
			// start and fail in turn, so no complete() waits for them forever.
			task.removeListener(this);
			checkTasks();
			for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
				((InitializationListener) e.nextElement()).taskFailed(task, message, error);
			}
		}
	};

	private final Logger logger = LogManager.getLogger(this);
	private final Vector tasks = new Vector();
	private final ListenerList listeners = new ListenerList();

	public synchronized void addTask(InitializationTask task) {
		synchronized (task) {
			// Finished tasks and tasks already in the list are skipped, so a dependency shared by
			// several tasks is added only once.
			if (!task.isFinished() && !tasks.contains(task)) {
				for (Enumeration e = task.getDependencies(); e.hasMoreElements();) {
					// Dependencies are added before the task itself and therefore sit earlier in
					// the vector.
					addTask((InitializationTask) e.nextElement());
				}

				tasks.addElement(task);
				task.addListener(taskListener);
				checkTasks();
			}
		}
	}

	public void addListener(InitializationListener initializationListener) {
		listeners.add(initializationListener);
	}

	public void removeListener(InitializationListener initializationListener) {
		listeners.remove(initializationListener);
	}

	/**
	 * Also true before any task has been added.
	 */
	public synchronized boolean isFinished() {
		return tasks.isEmpty();
	}

	private synchronized void checkTasks() {
		for (int i = 0; i < tasks.size();) {
			InitializationTask task = (InitializationTask) tasks.elementAt(i);

			synchronized (task) {
				if (task.canStart()) {
					task.start();
					// Starting a task can change the state of other tasks, or finish this one
					// synchronously and re-enter checkTasks through the listener, which the
					// reentrant lock allows, so the scan restarts from the front.
					i = 0;
				} else if (task.isFinished() || task.isFailed()) {
					// i stays unchanged because the next element shifts into this slot.
					tasks.removeElementAt(i);
				} else {
					i++;
				}
			}
		}
	}
}
