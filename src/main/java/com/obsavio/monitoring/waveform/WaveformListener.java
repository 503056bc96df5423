package com.obsavio.monitoring.waveform;

/**
 * Interface to receive waveforms.
 */
public interface WaveformListener {
    /**
     * WaveformRecorder queues each delivered recording under its monitor id.
     */
    void handleWaveformData(WaveformRecording waveforms);
}
