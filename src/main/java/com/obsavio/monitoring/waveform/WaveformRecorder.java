/*
 * Collects incoming waveform recordings per monitor id and, on request, joins them into one
 * continuous recording for that monitor. Each monitor id gets a lazily created status object that
 * queues recordings as they arrive and merges the queue into its current recording only when a
 * caller asks for it. An optional maximum duration limits both how much stays queued and how long
 * the returned recording can be. Every public method that touches the status table synchronizes on
 * the recorder, so status objects are only read or changed while holding that lock.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorManager;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.PureVector;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * A <name>WaveformRecorder</name> stores incoming recordings per monitor id and returns a
 * combined recording for a given monitor id.
 * <p>
 * The <name>WaveformRecorder</name> can delete old recordings if the max. duration (to be set
 * using <name>setMaxDuration</name>) is set >0.
 */
public class WaveformRecorder implements WaveformDataStore, WaveformConstants, WaveformListener {
    
    private final PureHashtable statusTable = new PureHashtable();
	private final Logger logger = LogManager.getLogger(this);
    int maxDuration = 0;

    public WaveformRecorder() {
	}

    /**
     * Creates and stores a status on first use, so asking for an unknown monitor id registers it.
     */
    private RecordingStatus getStatus(int monitorId) {
        RecordingStatus st = (RecordingStatus) statusTable.get(monitorId);
        if (st == null) {
            st = new RecordingStatus(monitorId);
            statusTable.put(monitorId, st);
        }
        return st;
    }

	public synchronized WaveformRecording getRecording(int monitorId) {
        return getStatus(monitorId).getRecording();
	}

	public synchronized void clear() {
		statusTable.clear();
	}
    
    /**
     * Entries are gathered first and removed afterwards, so the table is never changed while its
     * keys are being enumerated.
     */
    public synchronized void cleanup(long maxIdleTime) {
        long now = System.currentTimeMillis();
        PureVector toBeRemoved = new PureVector();
        Enumeration keys = statusTable.keys();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            RecordingStatus status = (RecordingStatus) statusTable.get(key);
            if (now - status.getLastUpdated() > maxIdleTime) {
                logger.debug("Cleaning up: " + MonitorManager.getInstance().getMonitor(status.monitorId) 
                        + " hasn't sent waveforms in the last " + maxIdleTime + " ms");
                toBeRemoved.addElement(key);
            }
        }
        
        Enumeration e = toBeRemoved.elements();
        while (e.hasMoreElements()) {
            statusTable.remove(e.nextElement());
        }
    }
    public synchronized void clear(int monitorId) {
        statusTable.remove(monitorId);
    }

	/**
	 * Recordings are only queued here; merging is deferred to the next getRecording call for that
	 * monitor.
	 */
	public synchronized void record(WaveformRecording waveform) {
	    if (logger.isDebugEnabled()) {
	        logger.debug("Recording " + waveform);
	    }

        getStatus(waveform.getMonitorId()).record(waveform);

	}

    /**
     * @param milliSeconds maximum duration to keep; values <= 0 disable the limit
     */
    public void setMaxDuration(int milliSeconds) {
        maxDuration = milliSeconds;
    }
    
    /**
     * @return the maximum duration in milliseconds
     */
    public int getMaxDuration() {
        return maxDuration;
        
    }

    /** 
     * @see com.obsavio.monitoring.waveform.WaveformListener#handleWaveformData(com.obsavio.monitoring.waveform.WaveformRecording)
     */
    public void handleWaveformData(WaveformRecording waveform) {
        record(waveform);
    }

    /**
     * Holds the per-monitor queue of recordings not yet merged, their summed duration, the time of
     * the last change and the merged recording built so far.
     */
    private class RecordingStatus {

        private final List queue = new ArrayList();
        private long queueLength;
        private long updated;
        private final int monitorId;
        private WaveformRecording currentRecording;

        @SuppressWarnings("hiding")
        public RecordingStatus(int monitorId) {
            this.monitorId = monitorId;
            changed();
        }

        /**
         * time the recording has been changed
         */
        private void changed() {
            this.updated = System.currentTimeMillis();
        }
        
        /**
         * Any recording other than a chained one is wrapped in a new chained recording so that
         * queued recordings can be appended to it.
         */
        public WaveformRecording getRecording() {
            if (!queue.isEmpty()) {
                
                final ChainedWaveformRecording mrw;
                if (currentRecording == null) {
                    mrw = new ChainedWaveformRecording();
                    currentRecording = mrw;
                } else {
                    if (currentRecording instanceof ChainedWaveformRecording) {
                        mrw = (ChainedWaveformRecording) currentRecording;
                    } else {
                        mrw = new ChainedWaveformRecording();
                        mrw.addRecording(currentRecording);
                        currentRecording = mrw;
                    }
                }

                // append the pending entries to the current recording
                for (Iterator it = queue.iterator(); it.hasNext();) {
                    WaveformRecording recording = (WaveformRecording) it.next();
                    if (!mrw.isEmpty()) {
                        final long startTime = recording.getStartTime();
                        final long previousEndTime = mrw.getEndTime();
                        // For example, a previous end of 1000 and a next start of 1250 give a gap
                        // of 250, which is filled by an empty recording from 1000 to 1250. An
                        // overlap (negative gap) or a gap above 86400000 resets the chain instead,
                        // and a failed append also resets it before continuing with the next
                        // queued entry.
                        long gap = startTime - previousEndTime;
                        if (gap < 0) {
                            mrw.reset();
                        } else if (gap > 86400000L) {
                            mrw.reset();
                        } else if (gap > 0) {
                            mrw.addRecording(new EmptyWaveformRecording(monitorId, previousEndTime, startTime, false));
                        }
                    }
                    try {
                        mrw.addRecording(recording);
                    } catch (IllegalArgumentException ex) {
                        mrw.reset();
                    }
                }

                // clear the queue
                queue.clear();
                queueLength = 0;
            }
            if (currentRecording != null) {
                if (maxDuration > 0) {
                    final long duration = currentRecording.getDuration();
                    // Keeps only the newest part. For example, a maximum of 5000 with a duration
                    // of 8000 ending at 20000 gives a clip from 15000 to 20000.
                    if (duration > maxDuration) {
                        final long endTime = currentRecording.getEndTime();
                        final long start = endTime - maxDuration;
                        currentRecording = currentRecording.getClip(start, endTime);
                    }
                }

                // Returns null if nothing has ever been queued for this monitor.
                return new WaveformRecordingImpl(currentRecording);
            }
            
            return null;
        }

        public void record(WaveformRecording waveform) {
            queue.add(waveform);
            queueLength += waveform.getDuration();

            // At most the oldest entry is dropped per call, and only if the rest still exceeds the
            // limit. For example, with a maximum of 5000 and a queued length of 6000, a first
            // entry of 800 is dropped (5200 remains), but one of 2000 is kept.
            if (maxDuration > 0 && queueLength > maxDuration) {
                long wd = ((WaveformRecording) queue.get(0)).getDuration();

                if (queueLength - wd > maxDuration) {
                    queueLength -= wd;
                    queue.remove(0);
                }

                // Once the queue is over the limit, the merged recording is dropped and the next
                // getRecording builds it again from the queued entries alone.
                if (currentRecording != null) {
                    // to conserve space, reset here --> it will be reconstructed on the next
                    // getRecording()
                    currentRecording = null;
                }
            }

            changed();
        }

        public long getLastUpdated() {
            return updated;
        }

    }

}
