package com.obsavio.monitoring.waveform;

/**
 * A store for wave data.  
 */

public interface WaveformDataStore {

	/**
	 * WaveformRecorder returns null for a monitor with nothing recorded.
	 */
	WaveformRecording getRecording(int monitorId);
}
