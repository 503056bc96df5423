package com.obsavio.monitoring.waveform;

/**
 * Downsample the waveform data preserving the peaks of the original signal. To do this the original waveform is separated into time
 * windows, one window corresponding to one target data point. The maximum and minimum values are then calculated for each window and the
 * window's target value is chosen from these based on simple rules to compensate for the vertical peaks within the data.
 */
public class PeakPreservingDownsamplingStrategy extends PeakPreservingDownsamplingStrategyBase {
    /**
     * Picks one output sample for the window srcStart to srcStart+count-1 and writes it at
     * destIndex. It needs count > 0. high, low, selected and the pending flags carry over from the
     * previous window, so windows must be processed in order.
     */
    protected void downsample(BufferStatus status, int srcStart, int destIndex, int count) {
        short[] srcSamples = status.srcSamples;
        short sample;
        short max = 0;
        short min = 0;
        int maxpos = 0;
        int minpos = 0;
        for (int srcDataIndex = 0; srcDataIndex < count; srcDataIndex++) {
            try {
                sample = srcSamples[srcStart + srcDataIndex];
            } catch (ArrayIndexOutOfBoundsException e) {
                throw e;
            }
            // Ties keep the first position, so maxpos and minpos mark the earliest extreme of the
            // window.
            if (srcDataIndex == 0 || sample > max) {
                max = sample;
                maxpos = srcDataIndex;
            }
            if (srcDataIndex == 0 || sample < min) {
                min = sample;
                minpos = srcDataIndex;
            }
        }

        // A peak or bottom means this window goes beyond the previous window's range. On the first
        // window, high and low are still 0.
        boolean localPeakDetected = max > status.high;
        boolean localBottomDetected = min < status.low;

        // Manage peak value choice
        if (status.pendingHigh) {
            // High point is pending (previously detected)
            status.selected = localPeakDetected ? max : status.high;
            status.pendingHigh = false;
            status.pendingLow = localBottomDetected; 
        } else if (status.pendingLow) {
            // Low point was pending (previously detected).
            status.selected = localBottomDetected ? min : status.low;
            status.pendingLow = false;
            status.pendingHigh = localPeakDetected;
        } else if (localPeakDetected && localBottomDetected) {
            // Both a peak and a valley in this window: emit whichever comes first in the window and leave the other one pending.
            if (maxpos < minpos) {
                status.selected = max;
                status.pendingHigh = false;
                status.pendingLow = true;
            } else {
                status.selected = min;
                status.pendingLow = false;
                status.pendingHigh = true;
            }
        } else if (localPeakDetected) {
            status.selected = max;
            status.pendingHigh = false;
            status.pendingLow = false;
        } else if (localBottomDetected) {
            status.selected = min;
            status.pendingHigh = false;
            status.pendingLow = false;
        } else {
            // No peaks or valleys detected. Choose whichever is farther away from the previous data point
            if (max - status.selected > status.selected - min) {
                status.selected = max;
            } else {
                status.selected = min;
            }
            status.pendingHigh = false;
            status.pendingLow = false;
        }

        status.high = max;
        status.low = min;

        status.destEvent.getSamples()[destIndex] = status.selected;
    }

}
