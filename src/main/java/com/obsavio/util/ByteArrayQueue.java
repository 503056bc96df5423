/*
 * Queues byte arrays and keeps a running total of their lengths in bufferedSamples, updated on
 * each push, poll and clear.
 */
package com.obsavio.util;

public class ByteArrayQueue {
    private int bufferedSamples;
    private final SimpleArrayQueue unscaledData;

    public ByteArrayQueue(int queueCapacity) {
        unscaledData = new SimpleArrayQueue(queueCapacity);
    }

    public void pushData(byte[] data) {
        try {
            unscaledData.put(data);
            bufferedSamples += data.length;
        } catch (QueueFullException e) {
            // On overflow the new array is dropped and everything already buffered is discarded,
            // resetting the total to 0.
            clearData();
        }
    }

    public byte[] pollData() {
        byte[] data = (byte[]) unscaledData.poll();
        if (data != null) {
            bufferedSamples -= data.length;
        }
        return data;
    }

    public void clearData() {
        unscaledData.clear();
        bufferedSamples = 0;
    }

    public int getBufferedSamples() {
        return bufferedSamples;
    }
}
