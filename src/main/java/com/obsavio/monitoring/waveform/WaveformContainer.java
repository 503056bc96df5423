package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorRelatedObject;
import com.obsavio.util.DatexEvent;

/**
 * Interface for descriptive classes facilitating processing of wave data. This class only provides information related
 * to start and end position. Subclasses may provide methods which actually provide the data.
 */
public interface WaveformContainer extends DatexEvent, MonitorRelatedObject {

    /**
     * WaveformRecorder uses these bounds to detect gaps and to trim to a maximum duration.
     */
    long getStartTime();

    long getEndTime();

    long getDuration();
}
