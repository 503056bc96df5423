package com.obsavio.abstractgraphics.renderablecomponent;

public class WaveformUtil {

	/**
	 * Returns the size of a cascade group or 0 if root is not master but a slave of another wave.
	 * @param root The first wave in the chain
	 * @return
	 */
	public static final int getCascadeGroupSize(RenderableWaveformComponent root) {
		if (root.isCascadeSlave()) {
			return 0;
		}

		int count = 1;
		RenderableWaveformComponent waveform = root;
		// The chain must lead back to root; a null next link would throw here.
		while ( (waveform = waveform.getNextCascadedWaveform()) != root) {
			count++;
		}
		return count;
	}
}
