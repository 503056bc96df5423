/*
 * Looks up a WaveformFieldSpec by its string id.
 */
package com.obsavio.abstractgraphics.monitor;

public interface WaveformFieldSpecFactory {
	WaveformFieldSpec getWaveformFieldSpec(String id);
}
