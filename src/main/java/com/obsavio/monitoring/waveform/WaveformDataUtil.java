package com.obsavio.monitoring.waveform;

import com.obsavio.util.ShortArrayWrapper;

/**
 * Utility class for waveform data handling
 */
public class WaveformDataUtil {
    /**
     * A single wrapper is returned as it is, offset included; several wrappers are merged into a
     * new array starting at 0.
     */
    public static ShortArrayWrapper getSingleDataArray(SingleWaveformContainer sample) {
        ShortArrayWrapper[] data = sample.getData();
        if (data.length == 1) {
            return data[0];
        }
        
        short[] dataArray = getReadOnlyDataArray(sample);
        return new ShortArrayWrapper(dataArray, 0, dataArray.length);
    }

    /**
     * Gets a representation of the samples of the container compacted into a single array.
     * 
     * @param sample
     * @return
     */
    public static short[] getCompactDataArray(SingleWaveformContainer sample) {
        ShortArrayWrapper singleDataArray = getSingleDataArray(sample);

        // The backing array is reused only when the view covers all of it. Otherwise, for example,
        // offset 15 and count 50 produce a new 50-element copy.
        if (singleDataArray.getOffset() == 0 && singleDataArray.getCount() == singleDataArray.getData().length) {
            return singleDataArray.getData();
        } else {
            
            short[] dataArray = new short[singleDataArray.getCount()];
            System.arraycopy(singleDataArray.getData(), singleDataArray.getOffset(), dataArray, 0, singleDataArray
                .getCount());
            return dataArray;
        }
    }

    /**
     * Ensures, that the samples of the wave data are compacted together, i.e. they are allocated in a single array per
     * wave.
     * 
     * @param in The WaveformRecording to compactify
     * @return
     */
    public static WaveformRecording compactify(WaveformRecording in) {
        SingleWaveformContainer[] singleWaveForms = in.getWaveData();
        // Keeps the reset flag and sizes the result to the number of waves.
        WaveformRecordingImpl m = new WaveformRecordingImpl(in.isReset(), singleWaveForms.length);
        for (int i = 0; i < singleWaveForms.length; i++) {
            m.addWave(compactify(singleWaveForms[i]));
        }
        return m;
    }

    public static SingleWaveformContainer compactify(SingleWaveformContainer in) {
        // Builds a view through copyContent: a single-array source is shared, not copied, and a
        // WaveEvent source becomes read-only.
        return new WaveEvent(in);
    }
    
    /**
     * Gets a representation of the samples of the container compacted into a single array. If possible the 
     * data array of the container is reused. Otherwise, a new array containing the copied values
     * is returned.
     * 
     * @param sample
     * @return
     */
   public static short[] getReadOnlyDataArray(SingleWaveformContainer sample) {
        ShortArrayWrapper[] wrappers = sample.getData();
        if (wrappers.length == 1) {
            final ShortArrayWrapper wrapper = wrappers[0];
            // The returned array may be the container's own, so callers must not write to it.
            if (wrapper.getOffset() == 0 && wrapper.getCount() == wrapper.getData().length) {
                return wrapper.getData();
            }
        }
        
        // Example: wrappers of 30 and 20 samples give a 50-element array, with the second wrapper
        // copied in at index 30.
        int sampleCount = 0;
        for (int i = 0; i < wrappers.length; i++) {
            sampleCount+= wrappers[i].getCount();
        }
        
        short[] data = new short[sampleCount];
        int offset = 0;
        for (int i = 0; i < wrappers.length; i++) {
            final ShortArrayWrapper wrapper = wrappers[i];
            
            final int sCount = wrapper.getCount();
            System.arraycopy(wrapper.getData(), wrapper.getOffset(), data, offset, sCount);
            offset += sCount;
        }
        return data;
    }

}
