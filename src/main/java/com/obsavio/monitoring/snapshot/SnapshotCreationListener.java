package com.obsavio.monitoring.snapshot;

/**
 * RecorderBasedSnapshotCreator calls exactly one of these per request, on its executor thread.
 */
public interface SnapshotCreationListener {

	/**
	 * Called after successful snapshot creation.
	 * Note that the snapshot may be handed over to another thread for processing.
	 */
	void snapshotCreated(int requestId, Snapshot snapshot);
	
	/**
	 * Called if no snapshot could be created for some reason. Typical reasons can be:
	 * <ul>
	 * <li> No monitoring data is received for the given monitor</li>
	 * <li> Waveform recording was not possible because waveform data was incomplete</li>
	 * </ul>
	 */
	void snapshotNotCreated(int requestId);
}
