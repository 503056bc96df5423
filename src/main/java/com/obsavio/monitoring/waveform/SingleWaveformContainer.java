/*
 * Declares read access to one wave type's samples: the rate, count, start and end positions, the
 * sample arrays, clipping by time or position, and conversion between positions and times.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.util.ShortArrayWrapper;

public interface SingleWaveformContainer extends WaveformContainer {
    public SingleWaveformContainer getClipByTime(long fromTime, long toTime);

    public SingleWaveformContainer getClipByPosition(long fromPosition, long toPosition);

    public int getSampleCount();

    public int getSampleRate();

    public long getStartPosition();

    public long getEndPosition();

    public WaveformType getWaveformType();

    public ShortArrayWrapper[] getData();

    long getPositionAtTime(long time);

    long getTimeAtPosition(long position);

}
