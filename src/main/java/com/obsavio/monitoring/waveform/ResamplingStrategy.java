/*
 * Declares a per-stream resampler: setRequest stores the client request, needsResample checks a
 * container's rate against it, and resample converts the container.
 */
package com.obsavio.monitoring.waveform;

/**
 * Duck type of resampling functions.
 */
public interface ResamplingStrategy {
    boolean needsResample(SingleWaveformContainer container, ResamplingContext context);

    SingleWaveformContainer resample(SingleWaveformContainer container, ResamplingContext context);

    void setRequest(WaveformRequest request, int waveType, ResamplingContext context);
}
