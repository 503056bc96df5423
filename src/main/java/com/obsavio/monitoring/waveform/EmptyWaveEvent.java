/*
 * Stands for a stretch of wave that has no data. It stores only rate, type, start position and
 * length, and serves its samples from one shared buffer filled with
 * MonitoringConstants.DATA_INVALID. Clipping and cloning create new empty events, and the start
 * position is the only field that can change after construction.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.ShortArrayWrapper;

/**
 * Wave event with no sample data; all samples are reported as invalid
 */
public class EmptyWaveEvent extends AbstractWaveEvent {
    private static final long serialVersionUID = 3906931170829742642L;
    private final int sampleCount;
    private final int sampleRate;
    private long startPos;
    /**
     * Stored as a byte, so only the low 8 bits of the int passed in are kept.
     */
    private final byte waveType;

// Static :
    private final static short[] INVALID_BUFFER = new short[1000];
    static {
        for (int i=0; i<INVALID_BUFFER.length; i++)
            INVALID_BUFFER[i] = MonitoringConstants.DATA_INVALID;
    }

// Constructors
    public EmptyWaveEvent(final int monitorId, final int sampleRate, int waveType, final long startPos, final int sampleCount) {
        super(monitorId);
        this.sampleRate = sampleRate;
        this.waveType = (byte)waveType;
        this.startPos = startPos;
        this.sampleCount = sampleCount;
    }


// Implementation of SingleWaveformContainer interface
    public ShortArrayWrapper[] getData() {
        // Splits the count into full 1000-sample chunks plus a remainder. Example: 2500 samples
        // gives n=2 and k=500, so three wrappers of 1000, 1000 and 500. A count of 0 gives an
        // empty array.
        final int n = sampleCount / INVALID_BUFFER.length;
        final int k = sampleCount % INVALID_BUFFER.length;
        int n1 = n;
        if(k>0)
            n1++;
        final ShortArrayWrapper[] data = new ShortArrayWrapper[n1];
        for (int i=0; i<n1; i++) {
            final int len = k>0 && i==n1-1 ? k : INVALID_BUFFER.length;
            data[i] = new ShortArrayWrapper(INVALID_BUFFER, 0, len);
        }
        return data;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public long getStartPosition() {
        return startPos;
    }

    public WaveformType getWaveformType() {
        return WaveformTypes.getWaveformType(waveType);
    }

    public SingleWaveformContainer getClipByPosition(final long startPos, final long endPos) {
        final int monitorId = getMonitorId();
        // The clip's sample count is the length of the position range, cast to int.
        final EmptyWaveEvent ev = new EmptyWaveEvent(monitorId, sampleRate, waveType, startPos, (int)(endPos-startPos));
        return ev;
    }

    public void setStartPos(final long startPos) {
        this.startPos = startPos;
    }

    public Object clone() {
        return new EmptyWaveEvent(getMonitorId(), getSampleRate(), getWaveformType().getWaveType(), getStartPosition(), getSampleCount());
    }
}
