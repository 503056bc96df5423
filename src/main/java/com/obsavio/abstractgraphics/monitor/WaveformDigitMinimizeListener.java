package com.obsavio.abstractgraphics.monitor;

/**
 * Notified when the digits of a waveform are minimized or restored.
 */
public interface WaveformDigitMinimizeListener {

	/**
	 * True when the digits are minimized, false when restored.
	 */
	public void digitsMinimized(boolean minimized);
}
