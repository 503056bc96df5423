/*
 * Both methods ignore their arguments, so a listener registered here never receives any data.
 */
package com.obsavio.monitoring.waveform;

/**
 * WaveformProvider that does nothing.
 */
public class DummyWaveformProvider implements WaveformProvider
{

	public DummyWaveformProvider()
	{
		super();
	}

	public void removeWaveListener(WaveformListener l)
	{
	}

	public void setWaveListener(WaveformListener l, WaveformRequest waveParams)
	{
	}

}
