/*
 * A page that can build its waveform view spec and may name a monitor.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.monitoring.Monitor;

public interface WaveformViewPage extends Page {
	ComponentSpec getScreenSpec();
	Monitor getMonitor();
}
