/*
 * A creation context for waveform components that adds the data source and any frozen snapshot
 * recording.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.monitoring.waveform.WaveformRecording;

public interface WaveformViewContext extends ComponentCreationContext {
	public WaveformProvider getWaveformProvider();
	public boolean isSnapshotMode();
	public WaveformRecording getSnapshot();
}
