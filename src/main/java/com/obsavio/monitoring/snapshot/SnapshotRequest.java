package com.obsavio.monitoring.snapshot;

import com.obsavio.monitoring.Monitor;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicInteger;

public class SnapshotRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Shared by all requests in the JVM; the first id is 1, and after Integer.MAX_VALUE ids wrap
	 * to negative.
	 */
	private static final AtomicInteger ID_COUNTER = new AtomicInteger();

	private final int localRequestId;

	private final long requestedDuration;
	
	private final long requestedDelay;

	private final int monitorId;
	
	private final byte[] waveformTypes;

	{
		// Runs for every constructor, before its body. It does not run on deserialization, so a
		// deserialized request keeps its original id.
		localRequestId = ID_COUNTER.incrementAndGet();
	}

	public SnapshotRequest(Monitor monitor, long requestedDuration,
			long requestedDelay) {
		this(monitor, requestedDuration, requestedDelay, null);
	}
	
	public SnapshotRequest(Monitor monitor, long requestedDuration,
			long requestedDelay, byte[] waveformTypes) {
		// monitor must not be null.
		this(monitor.getMonitorId(), requestedDuration, requestedDelay, waveformTypes);
	}

	public SnapshotRequest(int monitorId, long requestedDuration, byte[] waveformTypes) {
		// Delay 0 means the request is processed as soon as the executor thread is free.
		this(monitorId, requestedDuration, 0, waveformTypes);
	}
	
	public SnapshotRequest(int monitorId, long requestedDuration, long requestedDelay, byte[] waveformTypes) {
		this.requestedDuration = requestedDuration;
		this.requestedDelay = requestedDelay;
		this.monitorId = monitorId;
		// The array is stored as passed, so later changes by the caller show through.
		this.waveformTypes = waveformTypes;
	}

	/**
	 * Duration in milliseconds the waveform recording should contain.
	 */
	public long getRequestedDuration() {
		return requestedDuration;
	}

	/**
	 * ID of the monitor for which the snapshot is requested.
	 */
	public int getMonitorId() {
		return monitorId;
	}

	/**
	 * Request ID unique within the domain of the application. This is used
	 * by SnapshotCreationListener to notify the requester of creation 
	 * of the snapshot.
	 */
	public int getLocalRequestId() {
		return localRequestId;
	}

	/**
	 * Waveform types of the waveforms to be stored.
	 * Can be null for all waveforms available
	 */
	public byte[] getWaveTypes() {
		return waveformTypes;
	}

	/**
	 * Defines delay between submission of the request and request to be processed 
	 */
	public long getRequestedDelay() {
		return requestedDelay;
	}
}
