/*
 * Builds waveform snapshots of a monitor from the recordings kept in a WaveformDataStore, either
 * on the caller's thread or on one background thread after the request's delay. Each request
 * resolves the monitor by id and fetches its recording. Missing or stale recordings are rejected.
 * The recording is then clipped to the requested duration, cut down to the requested wave types
 * and wrapped with the monitor in a SnapshotImpl. The synchronous path returns null on any
 * failure, and the asynchronous path reports every outcome to the listener.
 */
package com.obsavio.monitoring.snapshot;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.waveform.SingleWaveformContainer;
import com.obsavio.monitoring.waveform.WaveformDataIncompatibleException;
import com.obsavio.monitoring.waveform.WaveformDataStore;
import com.obsavio.monitoring.waveform.WaveformRecording;
import com.obsavio.monitoring.waveform.WaveformRecordingImpl;
import com.obsavio.util.LogManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class RecorderBasedSnapshotCreator implements SnapshotCreator, SynchronousSnapshotCreator {

	private final Logger logger;

	private final WaveformDataStore store;

	private final MonitorManager monitorManager;

	/**
	 * One thread runs every delayed request, one at a time, in the order each comes due.
	 */
	private final ScheduledExecutorService asynchronousSnapshotCreator = Executors
			.newSingleThreadScheduledExecutor();

	public RecorderBasedSnapshotCreator(WaveformDataStore store,
			MonitorManager monitorManager) {
		this(store, monitorManager, LogManager
				.getLogger(RecorderBasedSnapshotCreator.class));
	}

	RecorderBasedSnapshotCreator(WaveformDataStore store,
			MonitorManager monitorManager, Logger logger) {
		this.store = store;
		this.monitorManager = monitorManager;
		this.logger = logger;
	}

	public void createSnapshot(SnapshotRequest request,
			SnapshotCreationListener listener) {
		asynchronousSnapshotCreator.schedule(
				new AsynchronousSnapshotCreationTask(request, listener),
				request.getRequestedDelay(), TimeUnit.MILLISECONDS);
	}

	/**
	 * Synchronized, so background tasks and direct callers never build snapshots at the same time.
	 * Returns null when the id matches no monitor.
	 */
	public synchronized Snapshot createSnapshot(SnapshotRequest request) {
		Monitor monitor = monitorManager.getMonitor(request.getMonitorId());
		if (monitor == null) {
			logger.warn("Attempted to create a snapshot for unknown monitor #"
					+ request.getMonitorId());
			return null;
		}
		return createSnapshot(monitor, request.getRequestedDuration(),
				request.getWaveTypes());
	}

	private Snapshot createSnapshot(Monitor monitor, long requestedDuration,
			byte[] waveTypes) {
		WaveformRecording recording = store.getRecording(monitor.getMonitorId());
		if (validateWaveformRecording(recording, requestedDuration, monitor)) {
			WaveformRecording filtered = filter(clip(recording,
					requestedDuration), waveTypes);
			if (filtered != null) {
				return new SnapshotImpl(monitor, filtered);
			}
		}
		return null;
	}

	private boolean validateWaveformRecording(WaveformRecording recording,
			long requestedDuration, Monitor monitor) {
		if (recording == null) {
			logger.warn("No waveform recording for monitor: " + monitor);
			return false;
		}
		// An empty recording is only logged. It still passes if it is recent enough.
		if (recording.getDuration() == 0) {
			logger.warn("Waveform recording for monitor: " + monitor + " is empty");
		}
		// Maximum accepted age is the requested duration, or 5000 ms when no duration is given
		long age = monitor.getMonitorTime() - recording.getEndTime();
		// Example: monitor time 20000 and end time 14000 give an age of 6000. With duration 0 the
		// limit is 5000, so the request is rejected. With duration 8000 it passes.
		if (age > (requestedDuration > 0 ? requestedDuration : 5000)) {
			logger.warn("Waveform snapshot for monitor: " + monitor
					+ " won't be created because waveform recording seems to be out of date: age " + age);
			return false;

		}
		return true;
	}

	private WaveformRecording clip(WaveformRecording recording,
			long requestedDuration) {
		// The clip never asks for more than is recorded: 10000 ms requested from a 4000 ms
		// recording asks for 4000. A duration of zero or less keeps the whole recording.
		if (requestedDuration > 0) {
			return recording.getClip(Math
					.min(requestedDuration, recording.getDuration()));
		}
		return recording;
	}

	private WaveformRecording filter(WaveformRecording recording,
			byte[] waveTypes) {
		// Null keeps every wave. Requested types with no data are skipped. One incompatible wave
		// makes the whole result null, so no snapshot is built.
		if (waveTypes == null) {
			return recording;
		}
		WaveformRecordingImpl result = new WaveformRecordingImpl(true, waveTypes.length);
		for (int index = 0; index < waveTypes.length; ++index) {
			SingleWaveformContainer waveData = recording.getWaveData(waveTypes[index]);
			if (waveData != null) {
				try {
					result.addWave(waveData);
				} catch (WaveformDataIncompatibleException e) {
					logger.warn("Incompatible waveform data for wave type "
							+ waveTypes[index], e);
					return null;
				}
			}
		}
		return result;

	}

	private class AsynchronousSnapshotCreationTask implements Runnable {

		private final SnapshotRequest request;

		private final SnapshotCreationListener listener;

		public AsynchronousSnapshotCreationTask(SnapshotRequest request,
				SnapshotCreationListener listener) {
			this.request = request;
			this.listener = listener;
		}

		public void run() {
			Snapshot snapshot = null;
			// The flag is set before the listener is called, so an exception thrown by the
			// listener does not cause a second callback. If createSnapshot throws, the finally
			// block still reports the request as not created.
			boolean notified = false;
			try {
				snapshot = createSnapshot(request);
				if (snapshot != null) {
					notified = true;
					listener.snapshotCreated(request.getLocalRequestId(), snapshot);
				} else {
					notified = true;
					listener.snapshotNotCreated(request.getLocalRequestId());
				}
			} finally {
				if (!notified) {
					listener.snapshotNotCreated(request.getLocalRequestId());
				}
			}
		}
	}
}
