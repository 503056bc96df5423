/*
 * Wraps a waveform provider so that each client listener is replaced by a ClientEntry. The entry
 * first hands every recording to an internal recording listener and then to the client. The
 * recording listener stores recordings only for the monitor chosen by the latest request that
 * names wave types. It skips a recording whose start time equals that of the matching recording
 * seen just before it. Switching to another monitor clears the recorder's data for the old one.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.util.ListenerEntry;

public class RecordingWaveformProvider extends WaveformProviderWrapper {
    private final WaveformRecorder store;
    private final MonitorManager monitorManager;
    private WaveformRecording previous;
    /**
     * This is written in doSetWaveListener and read in the recording callback. The callback copies
     * it to a local so that the null check and the id comparison see the same monitor.
     */
    private volatile Monitor currentMonitor;
    private WaveformListener recordingListener = new WaveformListener() {
        public void handleWaveformData(WaveformRecording recording) {
            Monitor theCurrentMonitor = currentMonitor;
            if (theCurrentMonitor != null && recording.getMonitorId() == theCurrentMonitor.getMonitorId()) {
                if (previous == null || recording.getStartTime() != previous.getStartTime()) {
                    record(recording);
                }
                // Updated even when the recording was skipped, so the comparison is always against
                // the last matching recording received.
                previous = recording;
            }
        }
    };

    public RecordingWaveformProvider(WaveformProvider wrapped, WaveformRecorder store, MonitorManager monitorManager) {
        super(wrapped);
        this.store = store;
        this.monitorManager = monitorManager;
    }

    protected void doSetWaveListener(WaveformListener listener, WaveformRequest request) {
        // A request with no wave types leaves the current monitor and the recorded data unchanged.
        if (request.getWaveTypes().length > 0) {
            Monitor newMonitor = monitorManager.getMonitor(request.getMonitorId());
            if (newMonitor != currentMonitor) {
                Monitor oldMonitor = currentMonitor;
                currentMonitor = newMonitor;
                if (oldMonitor != null) {
                    store.clear(oldMonitor.getMonitorId());
                }
            }
        }
        super.doSetWaveListener(listener, request);
    }

    protected WaveformListener createListenerEntry(WaveformListener listener, WaveformRequest request) {
        return this.new ClientEntry(listener);
    }

    protected void record(WaveformRecording recording) {
        store.record(recording);
    }

    private class ClientEntry extends ListenerEntry implements WaveformListener {
        private ClientEntry(WaveformListener listener) {
            super(listener);
        }

        public void handleWaveformData(WaveformRecording recording) {
            recordingListener.handleWaveformData(recording);
            ((WaveformListener) listener).handleWaveformData(recording);
        }
    }
}
