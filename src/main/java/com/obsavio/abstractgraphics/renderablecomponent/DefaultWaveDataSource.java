/*
 * Scales raw short samples into bytes itself. Pushes queue the samples and mark the owning wave
 * changed. getData removes one queued chunk and scales it, or returns null.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.util.ShortArrayQueue;

/**
 * Implementation of ScaledWaveDataSource that does internal scaling
 * (for controller without scaling capability)
 */
public class DefaultWaveDataSource extends AbstractWaveDataSource {
	private ShortArrayQueue queue;

	public DefaultWaveDataSource(LayoutableWaveformComponent component){
		super(component);
		this.queue = new ShortArrayQueue(50);
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ScaledWaveDataSource#pushUnscaledData(short[])
	 */
	public void pushUnscaledData(short[] data) {
		queue.pushData(data);
		// Marking the wave changed makes the renderer pick up the new samples on its next pass.
		wave.changed();
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ScaledWaveDataSource#pushScaledData(byte[])
	 */
	public void pushScaledData(byte[] data) {
		//not supported
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.WaveformComponent#getData()
	 */
	public byte[] getData() {
		prepare();
		// Without a usable scale, null is returned before polling, so queued samples stay in the
		// queue.
		if(isNullScale()){
			return null;
		}
		short[] data = queue.pollData();
		if(data != null){
			return scale(data);
		}
		return null;
	}
	
	public int getBufferedBytes(){
		// Reports the queue's count of buffered samples.
		return queue.getBufferedSamples();
	}

	public void clearBufferedData() {
		queue.clearData();
 	}

}
