/*
 * Collects consecutive waveform recordings of one monitor and presents them as one recording.
 * addRecording requires each new recording to start at the current end time and registers each
 * wave type with its sample rate the first time it appears. Types that a recording lacks are
 * filled with empty waves, whose samples read as invalid. A newly seen type is padded into all
 * earlier recordings, and registered types missing from the new recording are padded into it.
 * getWaveData then chains the per-recording containers of a type into a ChainedWaveEvent. reset
 * brings the object back to its freshly built state.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.util.IntegerHashtable;
import com.obsavio.util.PureVector;

import java.util.Enumeration;

public class ChainedWaveformRecording extends AbstractWaveformRecording {

	private static final long	serialVersionUID	= 3545795472829658422L;

	/**
	 * Start time of the first added recording and end time of the last one; both are 0 again after
	 * reset.
	 */
	private long startTime, endTime;
	private PureVector recordings = new PureVector();
	/**
	 * Maps wave type to sample rate; a negative result from get is treated as "type not
	 * registered".
	 */
	private IntegerHashtable waveTypesAndSampleRates = new IntegerHashtable();

	public ChainedWaveformRecording() {
		super();
	}

	public boolean isEmpty() {
		return recordings.isEmpty();
	}
	
	/**
	 * An empty chain reports false; otherwise the flag of the first recording decides.
	 */
	public boolean isReset() {
		if(isEmpty())
			return false;
		final WaveformRecording firstRecording = (WaveformRecording)recordings.elementAt(0);
		return firstRecording.isReset();
	}

	public synchronized void addRecording(WaveformRecording r)
	{
		if(!recordings.isEmpty())
		{
			if(r.getStartTime() != getEndTime())
				throw new IllegalArgumentException("Not sequential");
		} else
		{
			startTime = r.getStartTime();
			// The monitor id is taken from the first recording only; later recordings get it
			// through setMonitorId.
			setMonitorId(r.getMonitorId());
		}
		final SingleWaveformContainer[] waves = r.getWaveData();
		// All sample rates are checked against the registered types before anything is changed.
		for(int i=0; i<waves.length; i++)
		{
			int knownRate = waveTypesAndSampleRates.get(waves[i].getWaveformType().getWaveType());
			if(knownRate >= 0 && knownRate != waves[i].getSampleRate())
				throw new IllegalArgumentException("Sample rate mismatch");
		}
		// A new type is padded into earlier recordings before it is registered. If the same type
		// appears twice in one recording, the second copy is checked against the rate just
		// registered.
		for(int i=0; i<waves.length; i++)
		{
			int waveType = waves[i].getWaveformType().getWaveType();
			int sampleRate = waveTypesAndSampleRates.get(waveType);
			if(sampleRate < 0)
				addNewWaveType(waveType, waves[i].getSampleRate());
			else if(sampleRate != waves[i].getSampleRate())
				throw new IllegalArgumentException("Sample rate mismatch");
		}
		Enumeration keys = waveTypesAndSampleRates.keys();
		while (keys.hasMoreElements()) {
			// The int key is read back through hashCode().
			int waveType = keys.nextElement().hashCode();
			if(!r.hasWaveData(waveType))
				r = addWave(r, waveType, waveTypesAndSampleRates.get(waveType));
		}


		// Taken from the possibly padded copy, which the checks in addNewWaveType expect to keep
		// the same span.
		endTime = r.getEndTime();

		recordings.addElement(r);
	}

	/**
	 * Every stored recording is replaced by a copy holding an empty wave of the new type. The type
	 * is put into the table only after all of them succeed, so a thrown check leaves it
	 * unregistered.
	 */
	private void addNewWaveType(int waveType, int sampleRate) {
		final int n = recordings.size();
		for(int i=0; i<n; i++) {
			WaveformRecording r = (WaveformRecording)recordings.elementAt(i);
			WaveformRecording newR = addWave(r, waveType, sampleRate);
			if(newR.getStartTime()!=r.getStartTime())
				throw new IllegalArgumentException("assert fail: starttime");
			if(newR.getEndTime()!=r.getEndTime())
				throw new IllegalArgumentException("assert fail: endtime");
			recordings.setElementAt(newR, i);
		}
		waveTypesAndSampleRates.put(waveType, sampleRate);
	}

	/**
	 * Copies r and adds an empty wave covering r's duration at the given rate, starting at the
	 * position of r's start time. A zero or negative sample count, for example from a zero-length
	 * recording, is rejected.
	 */
	private WaveformRecording addWave(final WaveformRecording r, final int waveType, final int sampleRate) {
		final WaveformRecordingImpl wr = new WaveformRecordingImpl(r);
		final int sampleCount = (int)AbstractWaveEvent.getSampleCount(r.getDuration(), sampleRate);
		if(sampleCount<=0) throw new IllegalArgumentException("Illegal sampleCount "+sampleCount);
		final long startPos = AbstractWaveEvent.getPositionAtTime(r.getStartTime(), sampleRate);
		final EmptyWaveEvent ev = new EmptyWaveEvent(getMonitorId(), sampleRate, waveType, startPos, sampleCount);
		wr.addWave(ev);
		return wr;
	}

	public void reset() {
		startTime = 0;
		endTime = 0;
		recordings.removeAllElements();
		waveTypesAndSampleRates.clear();
	}

	public synchronized WaveformRecording getClip(long startPos, long endPos)
	{
		return new WaveformRecordingImpl(this, startPos, endPos);
	}

	public synchronized long getEndTime()
	{
		return endTime;
	}

	public synchronized long getStartTime()
	{
		return startTime;
	}

	/**
	 * One container per registered type, in the table's key order.
	 */
	public synchronized SingleWaveformContainer[] getWaveData()
	{
		final SingleWaveformContainer[] waves = new SingleWaveformContainer[waveTypesAndSampleRates.size()];
		final Enumeration keys = waveTypesAndSampleRates.keys();
		for(int i=0; i<waves.length; i++)
			waves[i] = getWaveData(keys.nextElement().hashCode());
		return waves;
	}

	/**
	 * Returns null for an unregistered type or when nothing has been added. With one recording its
	 * container is returned directly; otherwise the containers are chained and the chain's span
	 * must equal this recording's span.
	 */
	public synchronized SingleWaveformContainer getWaveData(final int waveType)
	{
		if(!waveTypesAndSampleRates.containsKey(waveType))
			return null;
		final int n = recordings.size();
		if(n==0) return null;
		final SingleWaveformContainer[] containers = new SingleWaveformContainer[n];
		for(int i=0; i<n; i++)
		{
			final WaveformRecording r = ((WaveformRecording)recordings.elementAt(i));
			final SingleWaveformContainer w = r.getWaveData(waveType);
			containers[i] = w;
		}
		if(containers.length == 1)
			return containers[0];
		final SingleWaveformContainer w = new ChainedWaveEvent(containers);
		if(w.getStartTime()!=getStartTime())
			throw new IllegalArgumentException("assert fail: starttime-expected="+(w.getStartTime()-getStartTime()));
		if(w.getEndTime()!=getEndTime())
			throw new IllegalArgumentException("assert fail: starttime-expected="+(w.getEndTime()-getEndTime()));

		return w;
	}
	
	public boolean hasWaveData(final int waveType)
	{
		return waveTypesAndSampleRates.containsKey(waveType);
	}

	/**
	 * The id is also pushed into every stored recording.
	 */
	public void setMonitorId(int monitorId) {
		super.setMonitorId(monitorId);
		
		for(int i=0; i<recordings.size(); i++)
			((AbstractWaveformContainer)recordings.elementAt(i)).setMonitorId(monitorId);		
	}

}
