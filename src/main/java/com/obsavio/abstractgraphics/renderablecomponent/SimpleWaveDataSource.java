/*
 * Buffers chunks of scaled wave data in a ByteArrayQueue for one waveform component. Producers
 * push chunks in, and getData hands them out in turn, returning null once the queue is empty.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.util.ByteArrayQueue;

public class SimpleWaveDataSource implements ScaledWaveDataSource {
    private ByteArrayQueue queue = new ByteArrayQueue(50);
    private final RenderableWaveformComponent wave;

    public SimpleWaveDataSource(RenderableWaveformComponent wave) {
        this.wave = wave;
    }

    public void pushScaledData(byte[] scaledData) {
        queue.pushData(scaledData);
        // Marking the waveform changed after queuing lets whatever checks isChanged know there is
        // new data to poll.
        wave.changed();
    }

    public byte[] getData() {
        byte[] data = queue.pollData();

        if (data != null) {
            return data;
        }

        return null;
    }

    public int getBufferedBytes() {
        return queue.getBufferedSamples();
    }

    public void clearBufferedData() {
        queue.clearData();
    }
}
