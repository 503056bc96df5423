package com.obsavio.monitoring.waveform;

/**
 * Interface for a set of related waveform samples.
 */
public interface WaveformRecording extends WaveformContainer {

    /**
     * @return an array of <code>SingleWaveformContainer</code>.
     */
    SingleWaveformContainer[] getWaveData();

    /**
     * Checks whether the <b>Waveform</b> which is at the index waveIndex is set/containing Samples.
     * 
     * @param waveIndex index of the particular wave.
     * @return true if set, false if not
     */
    boolean hasWaveData(int waveIndex);

    /**
     * Returns specific wave at index <b>waveIndex</b>.
     * 
     * @param waveIndex index of the particular wave.
     * @return A specific wave of type <code>SingleWaveformContainer</code>.
     */
    SingleWaveformContainer getWaveData(int waveIndex);

    /**
     * WaveformRecorder calls this with end minus maxDuration as start, to keep only the newest
     * part.
     */
    WaveformRecording getClip(long start, long end);

    WaveformRecording getClip(long start);

    int getRequestId();

    /**
     * WaveformRecorder skips the gap check while its chain is empty.
     */
    boolean isEmpty();

    /**
     * Carried over unchanged when WaveformDataUtil.compactify rebuilds a recording.
     */
    boolean isReset();

}
