package com.obsavio.monitoring.snapshot;

/**
 * Null is returned when the monitor is unknown, it has no recording, or the recording is older
 * than the allowed age.
 */
public interface SynchronousSnapshotCreator {

	/**
	 * Synchronously creates a snapshot. This method may sometimes return null, you must always
	 * check the return value.
	 */
	Snapshot createSnapshot(SnapshotRequest request);
}
