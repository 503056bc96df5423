package com.obsavio.monitoring.waveform;

/**
 * Downsample the waveform data preserving the peaks of the original signal. To do this the original waveform is separated into time
 * windows, one window corresponding to one target data point. The maximum and minimum values are then calculated for each window and the
 * window's target value is chosen from these using subclass algorithm.
 *
 * Subclasses should implement the {@link #downsample(com.obsavio.monitoring.waveform.PeakPreservingDownsamplingStrategyBase.BufferStatus, int, int, int)}
 * method to choose the value per window.
 */
public abstract class PeakPreservingDownsamplingStrategyBase extends ResamplingStrategyBase {
    /**
     * Downsamples when the container rate is above the requested rate. Equal rates pass through
     * unchanged, and lower rates go to the interpolating base class.
     */
    public SingleWaveformContainer resample(SingleWaveformContainer container, ResamplingContext context) {
        int sampleRate = container.getSampleRate();
        BufferStatus status = (BufferStatus) getStatus(context, container);
        int requestedSampleRate = status.getRequestedSampleRate();
        if (sampleRate == requestedSampleRate) {
            return container;
        } else if (sampleRate > requestedSampleRate) {
            // Downsampling
            status.srcSamples = WaveformDataUtil.getReadOnlyDataArray(container);
            long targetStartPos = status.getTargetStartPos(container, requestedSampleRate);
            int sampleCount = container.getSampleCount();
            // Target point count is the container end converted to the target rate, minus the
            // target start. Example: start 0 and 500 samples, 500 Hz to 100 Hz, gives 100.
            int destCount = (int) ((container.getStartPosition() + sampleCount) * requestedSampleRate / sampleRate -
                    targetStartPos);
            status.destEvent = new WaveEvent(container.getMonitorId());
            status.destEvent.setWaveType(container.getWaveformType().getWaveType());
            status.destEvent.setSampleCount(destCount);
            status.destEvent.setSampleRate(requestedSampleRate);
            status.destEvent.setStartPosition(targetStartPos);

            int srcstart = 0;
            int srcend = 0;
            for (int target = 0; target < destCount; target++) {
                // Window ends come from integer division of the cumulative index within this
                // container. With 500 Hz to 100 Hz, each window spans 5 source samples.
                srcend = (target + 1) * sampleRate / requestedSampleRate;
                int srccount = srcend - srcstart;
                // Clamp the last window to the samples this container holds.
                if (srcstart + srccount >= sampleCount) {
                    srccount = sampleCount - srcstart;
                }
                // An empty window writes nothing at its target index and leaves srcstart where it
                // is.
                if (srccount > 0) {
                    downsample(status, srcstart, target, srccount);
                    srcstart = srcend;
                }
            }
            WaveEvent result = status.destEvent;
            // Kept so that the next container's target start continues from this output's end.
            status.prevDestEvent = status.destEvent;
            return result;

        } else {
            // Upsampling
            return super.resample(container, context);
        }
    }

    protected abstract void downsample(BufferStatus bufferStatus, int srcStart, int destIndex, int count);

    protected ResamplingStrategyBase.BufferStatus createBufferStatus(int waveType) {
        return new BufferStatus(waveType);
    }

    protected class BufferStatus extends ResamplingStrategyBase.BufferStatus {
        /**
         * Range and choice of the previous window, plus which extreme is still owed to the output.
         * They persist across containers of one stream.
         */
        protected short high;
        protected short low;
        protected short selected;
        protected boolean pendingHigh;
        protected boolean pendingLow;

        protected WaveEvent destEvent;
        protected short[] srcSamples;

        public BufferStatus(int waveType) {
            super(waveType);
        }
    }

}
