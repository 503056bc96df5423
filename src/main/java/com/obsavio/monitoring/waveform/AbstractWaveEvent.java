package com.obsavio.monitoring.waveform;

/**
 * Abstract baseclass for all single-waveform recordings. These are simpler to work with than {@link WaveformRecording}, because they are immutable and uniform regarding the sampling rate of the data.
 */
public abstract class AbstractWaveEvent extends AbstractWaveformContainer implements SingleWaveformContainer
{
    static final long serialVersionUID = 819996439527774014L;

    /**
     * Creates a new WaveEvent.
     * 
     * @param monitorId The monitor ID
     */
    protected AbstractWaveEvent(int monitorId)
    {
        super(monitorId);
    }

    protected AbstractWaveEvent()
    {
        super();
    }

    /**
     * Returns a clip of this recording.
     * 
     * @param startTime Start time in ms of this clip. Must be less than endTime.
     * @param endTime End time in ms of this clip
     * @return A clip based on this recording
     * @see WaveformRecording#getClip(long, long)
     */
    public final SingleWaveformContainer getClipByTime(long startTime, long endTime)
    {
        // Equal times are rejected too, so a clip always spans at least one millisecond.
        if (startTime >= endTime)
        {
            throw new IllegalArgumentException("startTime >= endTime: diff=" + (startTime - endTime));
        }
        // Both ends go through integer division, so each position rounds toward zero.
        return getClipByPosition(getPositionAtTime(startTime), getPositionAtTime(endTime));
    }

    /**
     * Get the position within this wave w/given time in ms.
     * 
     * @param time Time in ms
     * @return The position in samples w/given time in ms
     */
    public final long getPositionAtTime(long time)
    {
        return getPositionAtTime(time, getSampleRate());
    }

    /**
     * Static utility method to get the position w/given time in ms.
     * 
     * @param time Time in ms
     * @param sampleRate Sample rate in Hz
     * @return The position w/time in samples
     */
    public static final long getPositionAtTime(long time, int sampleRate)
    {
        if (sampleRate > 0)
        {
            // For example, 1500 ms at 250 Hz is sample 375, and 3 ms at 250 Hz is sample 0.
            return time * (long) sampleRate / 1000L;
        }
        // A rate of zero or less is rejected here, although this formula would not divide by it.
        throw new IllegalStateException("Invalid sampleRate " + sampleRate);
    }

    /**
     * Finds the sample count needed for given duration.
     * 
     * @param duration The duration (ms) to base calculation on
     * @param sampleRate The sample rate (Hz) to base calculation on
     * @return The required number of samples
     */
    public static final long getSampleCount(long duration, int sampleRate)
    {
        // A duration shorter than one sample period gives zero samples.
        return getPositionAtTime(duration, sampleRate);
    }

    /**
     * Get the time in ms w/given sample position.
     * 
     * @param position Sample index
     * @return The time in ms at given position
     */
    public final long getTimeAtPosition(long position)
    {
        return getTimeAtPosition(position, getSampleRate());
    }

    /**
     * Static utility method to get the time in ms w/given sample position.
     * 
     * @param position Sample index
     * @param sampleRate Sample rate in Hz
     * @return The time in ms at given position
     */
    public static final long getTimeAtPosition(long position, int sampleRate)
    {
        if (sampleRate > 0)
        {
            // For example, 375 samples at 250 Hz is 1500 ms, and 1 sample at 300 Hz is 3 ms, so
            // converting a time to a position and back can lose up to a millisecond.
            return position * 1000L / sampleRate;
        }
        // Without this check a rate of zero would throw ArithmeticException in the division above.
        throw new IllegalStateException("Invalid sampleRate " + sampleRate);
    }

    /**
     * Finds the duration of given sample count.
     * 
     * @param sampleCount The number of samples to base calculation on
     * @param sampleRate The sample rate (Hz) to base calculation on
     * @return The resulting duration
     */
    public static final long getDuration(long sampleCount, int sampleRate)
    {
        if (sampleCount == 0)
        {
            // Zero is returned without checking the rate, so an empty wave with an invalid rate
            // still has a duration of 0.
            return 0;
        }
        else
        {
            return getTimeAtPosition(sampleCount, sampleRate);
        }
    }

    /**
     * Finds the equivalent position in a target samplerate, given an existing position in a source samplerate.
     * 
     * @param sourcePos The position, given in samples at the sourceRate sample rate.
     * @param sourceRate The source sample rate.
     * @param targetRate The target sample rate.
     * @return The equivalent position, given in samples at the targetRate sample rate.
     */
    public static final long convertPosition(long sourcePos, int sourceRate, int targetRate)
    {
        // Neither rate is checked, and a sourceRate of 0 throws ArithmeticException. For example,
        // position 500 at 250 Hz is position 1000 at 500 Hz.
        return (sourcePos * (long) targetRate) / ((long) sourceRate);
    }

    /**
     * Returns the absolute endtime of this waveform, ie the time at the position AFTER the last item in the recording. This equals getStartTime() + getDuration().
     * 
     * @return The endtime representing this waveform
     */
    public final long getEndTime()
    {
        // Start and duration are rounded separately. At 300 Hz, start position 2 with 2 samples
        // gives 6 + 6 = 12 ms, while getTimeAtPosition(4) gives 13 ms.
        return getStartTime() + getDuration();
    }

    /**
     * Returns the absolute starttime of this waveform.
     * 
     * @return The start time representing this recording
     */
    public final long getStartTime()
    {
        return getTimeAtPosition(getStartPosition());
    }

    /**
     * Returns the position after the last sample in this recording.
     * 
     * @return The recording endposition
     */
    public final long getEndPosition()
    {
        // This position is exclusive, one past the last sample.
        return getStartPosition() + getSampleCount();
    }

    /**
     * Returns the duration of this wave, in milliseconds.
     * 
     * @return The duration
     */
    public final long getDuration()
    {
        return getDuration(getSampleCount(), getSampleRate());
    }

    /**
     * Set the start position.
     * 
     * </p>WARNING: THIS METHOD IS ONLY TO BE USED FROM THE WAVEFORM MERGING ALGORITHM!<p/>
     * 
     * @param newPosition New start position (in samples!). Should NEVER have a position before the construction of the waverecording graph.
     */
    public abstract void setStartPos(long newPosition);

    /**
     * Clones this wave.
     * 
     * @return A deep copy of this object
     */
    public abstract Object clone();
}
