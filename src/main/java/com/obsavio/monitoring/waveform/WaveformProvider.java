package com.obsavio.monitoring.waveform;

/**
 * Interface of classes providing waveforms via Listener.
 */
public interface WaveformProvider {
    /**
     * WaveformProviderWrapper treats a request with isStopRequest set as ending delivery for that
     * monitor.
     */
    void setWaveListener(WaveformListener l, WaveformRequest request);

    void removeWaveListener(WaveformListener l);
}
