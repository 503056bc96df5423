package com.obsavio.monitoring.snapshot;

/**
 * Implementations return immediately; the listener is called later.
 */
public interface SnapshotCreator {

	/**
	 * Asynchronously creates a Snapshot and calls the listener callback
	 * providing the created snapshot.
	 */
	void createSnapshot(SnapshotRequest request, SnapshotCreationListener listener);

}
