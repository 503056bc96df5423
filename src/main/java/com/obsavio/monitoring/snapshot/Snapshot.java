package com.obsavio.monitoring.snapshot;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.waveform.WaveformRecording;

/**
 * Times are in milliseconds.
 */
public interface Snapshot {

	/**
	 * Waveform recording containing the waveforms recorded for the monitor during the moment of time the snapshot
	 * was taken.
	 */
	WaveformRecording getWaveforms();

	/**
	 * An instance of Monitor for the monitor which can later be matched to an actual monitor using the monitorId parameter.
	 * Note that when the snapshot is restored, getMonitor returns a monitor constructed based on the current monitor.
	 */
	Monitor getMonitor();

	/**
	 * Returns a Monitor instance representing the state of the monitor at the time this snapshot was taken.
	 */
	Monitor getMonitorSnapshot();

	/**
	 * Returns the time when the snapshot was taken expressed in <strong>milliseconds</strong> from 1970.
	 */
	long getTime();
}
