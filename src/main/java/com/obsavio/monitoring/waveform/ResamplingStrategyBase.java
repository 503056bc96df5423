/*
 * Resamples one waveform container to a client's requested rate and keeps per-stream state in a
 * BufferStatus, stored as the context's memento under the monitor id and wave type. setRequest
 * must run before needsResample, which throws when no request is stored. resample returns the
 * container unchanged when the rates are equal, interpolates linearly when the requested rate is
 * higher, and otherwise throws unless a subclass overrides it. Each interpolated event is kept so
 * that the next container starts at its end position and ramps from its last sample.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.LogManager;
import com.obsavio.util.ShortArrayWrapper;

import org.apache.log4j.Logger;

/**
 * Base class of resampling strategies. Handles oversampling by adding extra data points between the original data points using linear
 * interpolation.
 *
 * The actual sampling of the data must be implemented in some derived class.
 */
public class ResamplingStrategyBase implements ResamplingStrategy {
    protected final Logger logger = LogManager.getLogger(this);

    public boolean needsResample(SingleWaveformContainer container, ResamplingContext context) {
        BufferStatus status = getStatus(context, container);
        return status.needsResample(container);
    }

    public SingleWaveformContainer resample(SingleWaveformContainer container, ResamplingContext context) {
        int sampleRate = container.getSampleRate();
        BufferStatus status = getStatus(context, container);
        int requestedSampleRate = status.getRequestedSampleRate();
        if (sampleRate == requestedSampleRate) {
            return container;
        } else if (sampleRate < requestedSampleRate) {
            // Interpolation

            BufferStatus buffer = getStatus(context, container);
            long targetStartPos = buffer.getTargetStartPos(container, requestedSampleRate);
            int sampleCount = container.getSampleCount();
            // Output count is the end position scaled to the new rate minus the continued start.
            // Example: start 100, 100 samples, rate 100 to 250, target start 250 gives 200*250/100
            // - 250 = 250.
            int destCount = (int) ((container.getStartPosition() + sampleCount) * requestedSampleRate / sampleRate -
                    targetStartPos);
            WaveEvent event = new WaveEvent(container.getMonitorId());
            event.setWaveType(container.getWaveformType().getWaveType());
            event.setSampleCount(destCount);
            event.setSampleRate(requestedSampleRate);
            event.setStartPosition(targetStartPos);

            int destPos = 0;
            int tempPos;
            short[] src = WaveformDataUtil.getReadOnlyDataArray(container);
            short[] data = event.getSamples();

            // -32767 marks invalid data
            short prevVal = MonitoringConstants.DATA_INVALID;
            // Interpolation continues from the last sample of the previous output, read at offset
            // plus count minus one of its first array. Without a previous output the first run is
            // a flat fill with the first source value.
            if (buffer.prevDestEvent != null) {
                ShortArrayWrapper wrapper = buffer.prevDestEvent.getData()[0];
                prevVal = wrapper.getData()[wrapper.getOffset() + wrapper.getCount() - 1];
            }

            for (int srcPos = 0; srcPos < sampleCount; srcPos++) {
                // Each source sample ends a run at its scaled position. Example: rate 100 to 250
                // gives ends 2, 5, 7, so the runs are 2, 3, 2 points long.
                tempPos = (srcPos + 1) * requestedSampleRate / sampleRate;
                if (tempPos > destCount) {
                    tempPos = destCount; // safety
                }
                int runlength = tempPos - destPos;
                int curVal = src[srcPos];
                // When either end of the run is invalid, the run is filled with the current value,
                // so invalid markers are never blended into a ramp with real values.
                if (curVal == MonitoringConstants.DATA_INVALID || prevVal == MonitoringConstants.DATA_INVALID) {
                    int endPos = destPos + runlength;
                    for (int j = destPos; j < endPos; j++) {
                        data[j] = (short) curVal;
                    }
                } else {
                    // The ramp uses j + 1, so the run ends exactly on curVal. Example: prev 10,
                    // cur 16, run 3 gives slope 2 and values 12, 14, 16. A zero-length run gives a
                    // non-finite slope, but nothing is written.
                    float slope = (float) (curVal - prevVal) / (float) (runlength);
                    for (int j = 0; j < runlength; j++) {
                        data[destPos + j] = (short) (prevVal + slope * (j + 1));
                    }
                }
                prevVal = (short) curVal;
                destPos += runlength;
            }
            WaveEvent result = event;
            buffer.prevDestEvent = event;
            return result;
        } else {
            // Downsampling is left to subclasses; PeakPreservingDownsamplingStrategyBase overrides
            // resample for that case.
            throw new UnsupportedOperationException("Not supported");
        }
    }

    protected BufferStatus getStatus(ResamplingContext context, SingleWaveformContainer container) {
        return getStatus(context, container.getMonitorId(), container.getWaveformType().getWaveType());
    }

    /**
     * Reuses the stored BufferStatus when there is one. Otherwise it builds one through the
     * createBufferStatus hook and stores it, which replaces any other memento and can throw
     * IllegalStateException from a context bound to another stream.
     */
    protected BufferStatus getStatus(ResamplingContext context, int monitorId, int wavetype) {
        Object memento = context.getMemento(monitorId, wavetype);
        if (memento != null && memento instanceof BufferStatus) {
            return (BufferStatus) context.getMemento(monitorId, wavetype);
        }
        BufferStatus status = createBufferStatus(wavetype);
        context.setMemento(monitorId, wavetype, status);
        return status;
    }

    public void setRequest(WaveformRequest request, int waveType, ResamplingContext context) {
        BufferStatus status = getStatus(context, request.getMonitorId(), waveType);
        if (status != null) {
            status.setRequest(request);
        }
    }

    protected BufferStatus createBufferStatus(int waveType) {
        return new BufferStatus(waveType);
    }

    protected class BufferStatus {
        private WaveformRequest request;
        /**
         * Last output event of this stream. It gives the start position and first ramp value of
         * the next one, and is dropped when a different request is stored.
         */
        protected WaveEvent prevDestEvent;
        private final int waveType;


        public BufferStatus(int waveType) {
            this.waveType = waveType;
        }

        /**
         * The first event converts the container's start position to the new rate. Later events
         * start at the previous end, so successive outputs join without gaps or overlaps from
         * rounding.
         */
        protected long getTargetStartPos(SingleWaveformContainer container, int requestedSampleRate) {
            if (prevDestEvent == null) {
                return AbstractWaveEvent.convertPosition(container.getStartPosition(), container.getSampleRate(), requestedSampleRate);
            } else {
                return prevDestEvent.getEndPosition();
            }
        }

        /**
         * Storing another request drops the continuation point; storing the same one again keeps
         * it, so consecutive containers join.
         */
        public void setRequest(WaveformRequest request) {
            // Compared by reference, so an equal but separate request object also resets the
            // continuation.
            if (request != this.request) {
                this.prevDestEvent = null;
            }
            this.request = request;
        }

        public boolean needsResample(SingleWaveformContainer container) {
            if (request == null) {
                throw new IllegalStateException("Request not set!");
            }
            byte waveType = container.getWaveformType().getWaveType();
            boolean acceptsSampleRate = request.acceptsSampleRate(waveType, container.getSampleRate());
            // Resample if the data is not accepted by requestor
            boolean result = !acceptsSampleRate;

            if (result) {
                int reqsr = request.getRequestedSampleRate(waveType);
                // Flags containers whose sample count does not scale to a whole number of output
                // samples. Example: 100 samples at 300 to 250 gives 25000 % 300 = 100. This is
                // only logged, and resampling still goes ahead.
                if (container.getSampleCount() * reqsr % container.getSampleRate() != 0) {
                    logger.error("Unable to resample exactly!");                    
                }
            }
            return result;
        }

        public int getRequestedSampleRate() {
            return request.getRequestedSampleRate(waveType);
        }
    }
}
