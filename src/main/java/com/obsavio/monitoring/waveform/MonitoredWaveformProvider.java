/*
 * Sits in front of another provider and watches each monitor's data flow. Every recording received
 * is stored with its arrival time and passed on. On each clock tick, an entry that has received
 * nothing for more than MAX_INACTIVITY milliseconds dispatches one reset recording built from the
 * last recording it saw. The reset is sent from a new thread, holding the same lock as normal
 * dispatch so the two never interleave. The stored recording is then cleared, so no further reset
 * is sent until new data arrives.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorManager;
import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;

public class MonitoredWaveformProvider extends AbstractWaveformProvider {

	/**
	 * Milliseconds, compared against differences of System.currentTimeMillis().
	 */
	public static final long MAX_INACTIVITY = 5000;
	private final Clock clock = Clock.getClock();
	private final WaveformProvider provider;

	public MonitoredWaveformProvider(WaveformProvider provider, MonitorManager monitorManager) {
		super(monitorManager);
		this.provider = provider;
		setSampleRateRequirementType(1);
	}

	protected MonitorEntry createMonitorEntry(int monitorId) {
		return new MonitoredMonitorEntry(monitorId);
	}

	private class MonitoredMonitorEntry extends MonitorEntry implements WaveformListener, ClockListener {

		private WaveformRecording previousOutput;
		private volatile long previousOutputTime;
		/**
		 * checkLock guards previousOutput and its time; dispatchLock keeps dispatches from the
		 * data thread and the reset thread apart.
		 */
		private Object checkLock = new Object();
        private Object dispatchLock = new Object();

		public MonitoredMonitorEntry(int monitorId) {
			super(monitorId);
			// Every entry listens to the shared clock from construction until removed()
			// unregisters it.
			clock.addClockListener(this);
		}

		public void handleWaveformData(WaveformRecording r) {
			synchronized (checkLock) {
				previousOutput = r;
				previousOutputTime = System.currentTimeMillis();
			}
            synchronized (dispatchLock) {
			    dispatch(r, false);
            }
		}

		protected void sendRequest(WaveformRequest request) {
			if(request.isStopRequest())
				provider.removeWaveListener(this);
			else
				provider.setWaveListener(this, request);
		}
		
		// Sends a reset recording once no data has arrived for MAX_INACTIVITY ms
		private void checkReset() {
			synchronized(checkLock)
			{
				if(previousOutput!=null)
					if(System.currentTimeMillis()-previousOutputTime>MAX_INACTIVITY) {
						// Cleared before the thread starts, so the next tick cannot start a second
						// reset for the same silence.
						final WaveformRecording base = previousOutput;
						previousOutput = null;
						new Thread() {
                            public void run() {
							    synchronized (dispatchLock) {
                                   sendReset(base);
                            }
						}}.start();
					}
			}
		}

		/**
		 * Builds one empty wave per wave of the base recording, starting at that wave's end
		 * position and as many samples long as its rate, which is one second of invalid data; for
		 * example rate 250 gives 250 samples.
		 */
		private void sendReset(final WaveformRecording baseRecording) {
			final int monitorId = getMonitorId();
			SingleWaveformContainer baseContainers[] = baseRecording.getWaveData();
			final WaveformRecordingImpl r = new WaveformRecordingImpl(true, baseContainers.length);
			for (int i=0; i<baseContainers.length; i++) {
				SingleWaveformContainer c = baseContainers[i];
				EmptyWaveEvent ev = new EmptyWaveEvent(monitorId, c.getSampleRate(), c.getWaveformType().getWaveType(), 
						c.getEndPosition(), c.getSampleRate());
				r.addWave(ev);
			}
			dispatch(r, false);
		}

		public void clockOccurred() { 
			checkReset();
		}
		
		/**
		 * The clock listener is removed first, so no tick can reach an entry that is being
		 * removed.
		 */
		protected void removed()
		{
			clock.removeClockListener(this);
			super.removed();
		}
		
	}

}
