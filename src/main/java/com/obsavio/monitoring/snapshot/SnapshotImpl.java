package com.obsavio.monitoring.snapshot;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorSnapshot;
import com.obsavio.monitoring.waveform.SingleWaveformContainer;
import com.obsavio.monitoring.waveform.WaveformRecording;
import com.obsavio.monitoring.waveform.WaveformRecordingImpl;

import java.io.Serializable;

/**
 * Holds a Monitor instance with derived waveform data. The monitor represents
 * the state of the monitor when the snapshot was taken, captured using a MonitorSnapshot.
 * 
 */
public class SnapshotImpl implements Snapshot, Serializable {

	private static final long serialVersionUID = 3905519423635666998L;

	private int monitorId;
	
	/**
	 * Transient, so it is null after deserialization and getMonitor looks it up again by
	 * monitorId.
	 */
	private transient Monitor monitor;
	
	private Monitor monitorSnapshot;
	
	private long time;
	
	private WaveformRecording waves;

	/**
	 * No-argument constructor for reflective instantiation
	 */
	private SnapshotImpl() {
	}

	public SnapshotImpl(Monitor monitor, WaveformRecording waves) {
		this(monitor, new MonitorSnapshot(monitor), waves, monitor.getMonitorTime());
	}
	
	public SnapshotImpl(Monitor monitor, long timeStamp) {
		this(monitor, new MonitorSnapshot(monitor), new WaveformRecordingImpl(true), timeStamp);
	}

	private SnapshotImpl(Monitor monitor, Monitor monitorSnapshot, WaveformRecording waves, long timeStamp) {
		this.monitor = monitor;
		this.monitorId = monitor.getMonitorId();
		this.monitorSnapshot = monitorSnapshot;
		// Example: monitor time 10000 with offset 2000 gives 8000. The timeStamp argument does not
		// affect this value.
		this.time = monitorSnapshot.getMonitorTime() - monitorSnapshot.getMonitorTimeOffset();
		this.waves = waves;
	}

	/**
	 * Returns the waveforms of the snapshot
	 */
	public WaveformRecording getWaveforms() {
		return waves;
	}

	/**
	 * Returns an instance of the monitor for which this snapshot was taken. If the monitor is not
	 * available (e.g. after deserialization), it is looked up from the MonitorManager by its id.
	 */
	public Monitor getMonitor() {
		// Lazy lookup under the instance lock. If no monitor is found, null is returned and the
		// lookup is retried on the next call.
		synchronized (this) {
			if (monitor == null) {
				monitor = MonitorManager.getInstance().getMonitor(monitorId);
			}
		}
		return monitor;
	}
	
	/**
	 * Returns an instance of the monitor that can be used for restoring the settings of the snapshot
	 */
	public Monitor getMonitorSnapshot() {
		return monitorSnapshot;
	}

	/**
	 * Time when the snapshot was taken, expressed in monitor time
	 * (monitor time minus the monitor time offset).
	 */
	public long getTime() {
		return time;
	}

	/**
	 * Requires waves to be a WaveformRecordingImpl, otherwise the cast throws ClassCastException.
	 */
	public void addWaveData(SingleWaveformContainer container) {
		((WaveformRecordingImpl)waves).addWave(container);
	}
}
