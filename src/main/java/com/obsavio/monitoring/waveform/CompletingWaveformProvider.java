/*
 * Sits in front of another provider. Each entry forwards its request to that provider and receives
 * its recordings, then adds an invalid-data wave for every requested type the recording lacks
 * before dispatching it. The last request sent is kept per entry, so completion uses the types and
 * sample rates of the current request.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitorManager;

/**
 * Completes incoming waveform recordings with invalid-data waves for
 * requested wave types that are missing from them.
 */
public class CompletingWaveformProvider extends AbstractWaveformProvider
{

	private final WaveformProvider provider;

	public CompletingWaveformProvider(WaveformProvider provider, MonitorManager monitorManager)
	{
		super(monitorManager);
		this.provider = provider;
		setSampleRateRequirementType(1);
	}

	protected MonitorEntry createMonitorEntry(final int monitorId) {
		return new CompletingMonitorEntry(monitorId);
	}



	// Inner classes:

	private class CompletingMonitorEntry extends MonitorEntry implements WaveformListener {

		private WaveformRequest request;

		public CompletingMonitorEntry(int monitorId) {
			super(monitorId);
		}

		public void handleWaveformData(final WaveformRecording r) {
			dispatch(addMissingWaveTypes(r), false);
		}

		protected void sendRequest(WaveformRequest request) {
			setRequest(request);
			if(request.isStopRequest())
				provider.removeWaveListener(this);
			else
				provider.setWaveListener(this, request);
		}

		/**
		 * Synchronized because the request is written in sendRequest and read in the data
		 * callback, which may run on a different thread.
		 */
		private synchronized void setRequest(WaveformRequest request) {
			this.request = request;
		}

		private synchronized WaveformRequest getRequest() {
			return request;
		}

		/**
		 * Copies the recording only when a requested type is missing and returns the original
		 * otherwise. Example: a request for types 1 and 2 with a recording holding only 1 gives a
		 * copy with an invalid-data wave of type 2 at the requested rate.
		 */
		private WaveformRecording addMissingWaveTypes(final WaveformRecording r) {
			WaveformRecordingImpl newR = null;
			final WaveformRequest request = getRequest();
			final byte[] missingWaveTypes = request.getWaveTypes();
			for (int i=0; i<missingWaveTypes.length; i++) {
				byte waveType = missingWaveTypes[i];
				if(!r.hasWaveData(waveType)) {
					if(newR == null)
						newR = new WaveformRecordingImpl(r);
					newR.addWaveWithInvalidData(waveType, request.getRequestedSampleRate(waveType));
				}
			}
			if(newR == null) return r;
			return newR;
		}
	}
}
