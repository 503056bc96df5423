/*
 * A recording of a time span that holds no waves. It reports no data for any wave type, yet does
 * not count as empty, and it carries a reset flag.
 */
package com.obsavio.monitoring.waveform;

public class EmptyWaveformRecording extends AbstractWaveformRecording {

	private final static long serialVersionUID = 3257286933188261683L;

	private final long startTime, endTime;
	private final boolean reset;

	public EmptyWaveformRecording(final int monitorId, final long startTime, final long endTime, final boolean reset) {
		// The start time must be positive, and the end may equal the start, giving a zero-length
		// span.
		if(startTime<=0) throw new IllegalArgumentException("Illegal startTime "+startTime);
		if(endTime<startTime) throw new IllegalArgumentException("Illegal endTime "+endTime+" (startTime="+startTime+")");
		this.startTime = startTime;
		this.endTime = endTime;
		this.reset = reset;
		setMonitorId(monitorId);
	}

	public SingleWaveformContainer[] getWaveData() {
		return new SingleWaveformContainer[0];
	}

	public boolean hasWaveData(int waveType) {
		return false;
	}

	public SingleWaveformContainer getWaveData(int waveType) {
		return null;
	}

	public WaveformRecording getClip(final long startPos, final long endPos) {
		// The arguments are used directly as the clip's start and end times and pass the
		// constructor checks. The reset flag is set only when the clip begins at this recording's
		// start time.
		return new EmptyWaveformRecording(getMonitorId(), startPos, endPos, startPos==startTime);
	}

	/**
	 * Always false: the span itself counts as content even without waves.
	 */
	public boolean isEmpty() {
		return false;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public boolean isReset() {
		return reset;
	}
}
