package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitoringUtil;

/**
 * Abstract baseclass for all waveform recording packets.
 */
public abstract class AbstractWaveformRecording extends AbstractWaveformContainer implements WaveformRecording
{
    static final long serialVersionUID = -9178167049389960112L;

    /**
     * The request ID is an Id used to correlate waveform requests and responses.
     */
    private int requestId = -1;

    /**
     * Returns a clip of this recording.
     *
     * @param clipLength The length, in milliseconds, which the clip shall have.
     * @return A clip based on this recording
     */
    public WaveformRecording getClip(long clipLength)
    {
        // A clipLength equal to the duration is allowed and covers the whole recording.
        if (clipLength > getDuration())
        {
            throw new IllegalArgumentException("excessive duration");
        }
        else
        {
            long endTime = getEndTime();
            // The clip is taken from the end. For example, endTime 10000 with clipLength 2000
            // gives 8000 to 10000.
            return getClip(endTime - clipLength, endTime);
        }
    }

    public int getRequestId()
    {
        return requestId;
    }

    public void setRequestId(int requestId)
    {
        this.requestId = requestId;
    }

    /**
     * @return A textual description of this waverecording
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("Waveforms from monitor ");
        // getMonitorId throws if the ID is still 0, so toString also fails on such a recording.
        buf.append(MonitoringUtil.describeMonitor(getMonitorId()));

        buf.append(" Request #");
        buf.append(getRequestId());

        buf.append(" waves ");
        SingleWaveformContainer[] waves = getWaveData();
        for (int i = 0; i < waves.length; i++)
        {
            if (i > 0)
            {
                buf.append(", ");
            }

            buf.append(waves[i].getWaveformType().getWaveType());
            buf.append("(");
            buf.append(waves[i].getSampleRate());
            buf.append(" Hz)");
        }
        return buf.toString();
    }

    public long getDuration()
    {
        // The value is derived from the start and end times, so neither of them may be computed
        // from getDuration(), or the calls recurse.
        return getEndTime() - getStartTime();
    }
}
