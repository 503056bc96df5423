/*
 * Wraps a waveform provider so that each client listener gets a ClientEntry, which resamples
 * incoming recordings to the client's requested rates before passing them on. The wrapped provider
 * receives a clone of the request with the sample rate requirement type set to 0, while the entry
 * keeps the request as given. The entry also serves as the ResamplingContext. Strategy state lives
 * in a two-level table keyed by monitor id and then wave type. This state is dropped for a monitor
 * whenever a recording does not start at the previous one's end time.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorManager;
import com.obsavio.util.ListenerEntry;
import com.obsavio.util.PureHashtable;

/**
 * WaveformProvider wrapper capable of resampling waveform data when necessary.
 */
public class ResamplingWaveformProvider extends WaveformProviderWrapper {

    private final ResamplingStrategy strategy;

    public ResamplingWaveformProvider(WaveformProvider wrapped) {
        // With no strategy given, downsampling uses PeakPreservingDownsamplingStrategy, and
        // upsampling uses the linear interpolation it inherits.
        this(wrapped, new PeakPreservingDownsamplingStrategy());
    }

    public ResamplingWaveformProvider(WaveformProvider wrapped, ResamplingStrategy strategy) {
        super(wrapped);
        this.strategy = strategy;
    }

    protected WaveformListener createListenerEntry(WaveformListener listener, WaveformRequest request) {
        return new ClientEntry(listener, request);
    }

    /**
     * The cast requires the listener to be the ClientEntry built by createListenerEntry. The
     * request is stored there first, so incoming data is resampled against the client's own rate
     * requirements.
     */
    protected void doSetWaveListener(WaveformListener listener, WaveformRequest request) {
        ((ClientEntry) listener).setRequest(request);

        WaveformRequest stripped = (WaveformRequest) request.clone();
        stripped.setSampleRateRequirementType(0);
        super.doSetWaveListener(listener, stripped);
    }

    protected class ClientEntry extends ListenerEntry implements WaveformListener, ResamplingContext {
        private WaveformRequest request;
        /**
         * Maps monitor id to a table of wave type to the strategy's memento.
         */
        private final PureHashtable mementos = new PureHashtable();
        /**
         * Last recording per monitor, used only to detect gaps.
         */
        private final PureHashtable previousEvents = new PureHashtable();

        public ClientEntry(WaveformListener listener, WaveformRequest request) {
            super(listener);
            this.request = request;
        }

        protected synchronized void setRequest(WaveformRequest request) {
            this.request = request;
        }

        public void handleWaveformData(WaveformRecording recording) {
            if (logger.isDebugEnabled()) {
                logger.debug("Received: " + recording);
            }
            int monitorId = recording.getMonitorId();
            WaveformRecording previousRecording = (WaveformRecording) previousEvents.get(monitorId);
            if (previousRecording != null) {
                // When the start time differs from the previous end time, all wave type state for
                // that monitor is dropped. getStatus then builds fresh state, so the output
                // restarts instead of bridging the gap.
                if (recording.getStartTime() != previousRecording.getEndTime()) {
                    // clear the previous data on gaps
                    mementos.remove(monitorId);
                }
            }
            previousEvents.put(monitorId, recording);
            SingleWaveformContainer[] wavedata = recording.getWaveData();
            WaveformRecordingImpl resampledRecording = new WaveformRecordingImpl(recording.isReset(), wavedata.length);
            resampledRecording.setRequestId(recording.getRequestId());
            resampledRecording.setMonitorId(recording.getMonitorId());

            // Read once under the entry's lock, so every container in this recording uses the same
            // request even if setRequest runs meanwhile.
            WaveformRequest waveRequest = getWaveRequest();

            for (int i = 0; i < wavedata.length; i++) {
                SingleWaveformContainer waveformEvent = wavedata[i];
                // Called for every container, requested or not. This creates the stream state if
                // it is missing and resets the continuation when the request object has changed.
                strategy.setRequest(waveRequest, waveformEvent.getWaveformType().getWaveType(), this);
                if (waveRequest.isRequested(waveformEvent.getWaveformType().getWaveType())) {
                    SingleWaveformContainer resampled;
                    if (strategy.needsResample(waveformEvent, this)) {
                        resampled = strategy.resample(waveformEvent, this);
                        // A duration mismatch is only logged, and the resampled container is still
                        // added.
                        if (resampled.getDuration() != waveformEvent.getDuration()) {
                            logger.error("Resampling error: duration mismatch!");
                        }
                        resampledRecording.addWave(resampled);
                    } else {
                        resampledRecording.addWave(waveformEvent);
                    }
                } else {
                    logger.debug("Received non-requested wavetype from " + MonitorManager.getInstance().getMonitor(recording.getMonitorId()) + ":" +
                            waveformEvent.getWaveformType().getWaveType());
                }
            }
            // A recording with no requested wave types is not forwarded.
            if (!resampledRecording.isEmpty()) {
                send(resampledRecording);
            }
        }

        protected void send(WaveformRecordingImpl resampledRecording) {
            ((WaveformListener) listener).handleWaveformData(resampledRecording);
        }

        public synchronized WaveformRequest getWaveRequest() {
            return request;
        }

        public Object getMemento(int monitorId, int waveType) {
            Object result = null;
            PureHashtable mementoForMonitor = (PureHashtable) mementos.get(monitorId);
            // An unknown monitor or wave type yields null, which makes the strategy create fresh
            // state.
            if (mementoForMonitor != null) {
                result = mementoForMonitor.get(waveType);
            }
            return result;
        }

        public void setMemento(int monitorId, int waveType, Object memento) {
            PureHashtable mementoForMonitor;
            mementoForMonitor = (PureHashtable) mementos.get(monitorId);
            if (mementoForMonitor == null) {
                mementoForMonitor = new PureHashtable();
                mementos.put(monitorId, mementoForMonitor);
            }
            mementoForMonitor.put(waveType, memento);
        }
    }
}
