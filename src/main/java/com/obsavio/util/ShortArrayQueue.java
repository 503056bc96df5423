package com.obsavio.util;

/**
 * Queues blocks of raw samples and keeps a running total of the samples held across all blocks.
 */
public class ShortArrayQueue {
      /**
       * Data samples retrieved from the front end (datex port) device.
       */
	private final SimpleArrayQueue unscaledData;

    
    /**
	 * 
	 * @param samplingRate initial capacity of the queue
	 */
	public ShortArrayQueue (int samplingRate	)
	{
		unscaledData = new SimpleArrayQueue(samplingRate);
    }
    
    /**
     * Queues a received block of raw data samples.
     * @param unscaledSampleData the raw sample values.
     */
	public void pushData (short[] unscaledSampleData) {
		try {
			unscaledData.put(unscaledSampleData);
			// The count is updated only after the put succeeds, so the total always matches the
			// queued blocks.
			bufferedSamples += unscaledSampleData.length;
		}catch (com.obsavio.util.QueueFullException qe) {
			/*
			 * In case of overflow use has to reset buffer,
			 * so that data starts to stream from the beginning. 
			 */
			clearData();
		}
	}

	public short[] pollData () {

		short[] unscaledSampleData = (short[]) unscaledData.poll();
		if (unscaledSampleData != null) {
				// Only a removed block reduces the count. Polling an empty queue returns null and
				// leaves the count unchanged.
				bufferedSamples -= unscaledSampleData.length;
		}
		return unscaledSampleData;
	}

    public void clearData()
    {
        unscaledData.clear();
        // The count is reset together with the queue, keeping the two consistent.
        bufferedSamples = 0;
    }

	private int bufferedSamples;
	
    public int getBufferedSamples() {
		return bufferedSamples;
	}
}
