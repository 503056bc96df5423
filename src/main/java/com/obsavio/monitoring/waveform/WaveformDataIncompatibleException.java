package com.obsavio.monitoring.waveform;

/**
 * Thrown if waveform data cannot be combined.
 */
public class WaveformDataIncompatibleException extends RuntimeException {
    private static final long serialVersionUID = 3762530126826322233L;

    /**
     * Unchecked, so callers that combine waveforms need not declare it.
     */
    public WaveformDataIncompatibleException(String s) {
        super(s);
    }
}
