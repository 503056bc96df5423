/*
 * Joins several single-waveform containers that follow one another without gaps into one
 * container, so a run of segments can be handled as a single wave. The constructor checks that
 * each segment starts at the position where the previous one ends and sums their sample counts. It
 * also pushes the last segment's monitor id to all of them. Rate, waveform type and start position
 * are then read from the first segment. Clipping walks the segments and builds a new chain from
 * whole or clipped pieces, and a new monitor id or start position is passed on to every segment.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.util.PureVector;
import com.obsavio.util.ShortArrayWrapper;

import java.util.ArrayList;
import java.util.List;

public class ChainedWaveEvent extends AbstractWaveEvent {

	private static final long	serialVersionUID	= 3617850859338676534L;
	private final SingleWaveformContainer[] events;
	/**
	 * Sum of all segment sample counts, computed once in the constructor and never updated, since
	 * the segment array is fixed.
	 */
	private final int sampleCount;

	/**
	 * Each element is cast to a container, so an element of any other type fails with a
	 * ClassCastException.
	 */
	private static final SingleWaveformContainer[] toArray(final PureVector v) {
		final int size = v.size();
		final SingleWaveformContainer[] events = new SingleWaveformContainer[size];
		for(int i = 0; i < size; i++)
			events[i] = (SingleWaveformContainer)v.elementAt(i);
		return events;
	}

	public ChainedWaveEvent(final PureVector v) {
		this(toArray(v));
	}

	public ChainedWaveEvent(final SingleWaveformContainer event1, final SingleWaveformContainer event2) {
		this(new SingleWaveformContainer[]{event1, event2});
	}

	public ChainedWaveEvent(final SingleWaveformContainer[] events) {
		// An empty array is rejected because the rate, type and start position getters all read
		// events[0].
		if(events.length==0) throw new IllegalArgumentException("Zero-size array!");
		this.events = events;
		int sampleCount = 0;
		long startPos, endPos;
		for(int i=0; i<events.length; i++) {
			if(events[i]==null) throw new IllegalArgumentException("Null event at pos "+i);
			if(i>0) {
				final SingleWaveformContainer prevEvent = events[i-1];
				startPos = events[i].getStartPosition();
				endPos = prevEvent.getEndPosition();
				// Positions must match exactly; the error message gives the gap as the difference
				// of the two positions converted to times.
				if(startPos!=endPos) {
					long startTime = getTimeAtPosition(startPos);
					long expectedStartTime = getTimeAtPosition(endPos);
					throw new IllegalArgumentException("not sequential: startTime-expectedStartTime="+(startTime-expectedStartTime));
				}
			}
			sampleCount += events[i].getSampleCount();
			// Each call overwrites the id on every segment, so after the loop all segments carry
			// the last segment's id.
			setMonitorId(events[i].getMonitorId());
		}
		this.sampleCount = sampleCount;				
	}

	/**
	 * prev is the position already covered. Segments ending at or before prev are skipped, and a
	 * segment starting at or after endPos stops the loop. A segment reaching past endPos is
	 * clipped to prev..endPos and ends the loop. A segment starting exactly at prev is added
	 * whole, and any other is clipped from prev to its end. Example: segments 0..100 and 100..200,
	 * clip 50..150: the first gives 50..100 and prev becomes 100, then the second is clipped to
	 * 100..150. If no segment overlaps, the vector stays empty and the constructor rejects it.
	 */
	public SingleWaveformContainer getClipByPosition(final long startPos, final long endPos) {
		if(startPos == getStartPosition() && endPos == getEndPosition())
			return this;
		if(startPos>=endPos) throw new IllegalArgumentException("Startpos >= endpos: diff="+(startPos-endPos));
		long prev = startPos;
		long next;
		long endClipPos0, startClipPos;
		final PureVector v = new PureVector();
		for (int i = 0; i < events.length; i++)
		{
			endClipPos0 = events[i].getEndPosition();
			if(endClipPos0 > prev)
			{
				startClipPos = events[i].getStartPosition();
				if(startClipPos >= endPos)
					break;
				if(endClipPos0 > endPos)
				{
					v.addElement(events[i].getClipByPosition(prev, endPos));
					break;
				}
				if(startClipPos == prev)
				{
					v.addElement(events[i]);
					prev = endClipPos0;
				} else
				{
					next = endClipPos0;
					v.addElement(events[i].getClipByPosition(prev, next));
					prev = next;
				}
			}
		}

		return new ChainedWaveEvent(v);
	}

	/**
	 * Concatenates each segment's arrays in order, so the result has one entry per chunk, not per
	 * sample.
	 */
	public ShortArrayWrapper[] getData() {
		final List l = new ArrayList(events.length);
		for (int i=0; i<events.length; i++) {
			final ShortArrayWrapper[] data = events[i].getData();
			for(int j=0; j<data.length; j++)
				l.add(data[j]);
		}
		final int n = l.size();
		final ShortArrayWrapper[] sa = new ShortArrayWrapper[n];
		for(int i=0; i<n; i++)
			sa[i] = (ShortArrayWrapper)l.get(i);
		return sa;
	}

	public int getSampleCount() {
		return sampleCount;
	}

	public int getSampleRate() {
		return events[0].getSampleRate();
	}

	public long getStartPosition() {
		return events[0].getStartPosition();
	}

	public WaveformType getWaveformType() {
		return events[0].getWaveformType();
	}
	
	public void setMonitorId(final int monitorId) {
		super.setMonitorId(monitorId);
		for(int i=0; i<events.length;i++)
			((AbstractWaveEvent)events[i]).setMonitorId(monitorId);
	}
	
	/**
	 * The new start position is turned into a time, and each segment is moved to the position
	 * matching that time under its own rate.
	 */
	public void setStartPos(final long startPos) {
		final long startTime = getTimeAtPosition(startPos);
		for(int i=0; i<events.length;i++) {
			AbstractWaveEvent ev = (AbstractWaveEvent)events[i];
			ev.setStartPos(ev.getPositionAtTime(startTime));
		}
	}
	
	/**
	 * Each segment is cloned, and the new chain goes through the sequence checks again.
	 */
	public Object clone()
	{
		final SingleWaveformContainer[] newEvents = new SingleWaveformContainer[events.length];
		for(int i=0; i<newEvents.length; i++)
			newEvents[i] = (SingleWaveformContainer)((AbstractWaveEvent)events[i]).clone();
		
		return new ChainedWaveEvent(newEvents);
	}

}
