/*
 * Describes the waveform and number fields of a multi-view cell, reading which waves and digit
 * fields to show from the MultiView configuration section. Both lists are cut to the configured
 * wave count, and number fields are laid out vertically. createForMonitor builds a fresh spec with
 * the same factories and configuration for a given monitor. Because the configuration is read
 * again each time, a later call can pick up changed settings.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.monitor.DatexWaveformViewSpec;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpecFactory;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpecFactory;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.util.Configuration;
import com.obsavio.util.ShortArrayUtil;

import java.util.Vector;

public class MultiViewScreenSpec extends DatexWaveformViewSpec {
		
	private final WaveformFieldSpecFactory waveformFieldFactory;
	private final NumberFieldSpecFactory numberFieldFactory;
	private final Configuration configuration;
	
	
	public MultiViewScreenSpec(
			WaveformFieldSpecFactory waveformFactory, 
			NumberFieldSpecFactory numberFactory,
			Configuration configuration) {
		// The monitorless form, passing null as the monitor.
		this(waveformFactory, numberFactory, configuration, null);
	}

	public MultiViewScreenSpec(
			WaveformFieldSpecFactory waveformFactory,
			NumberFieldSpecFactory numberFactory,
			Configuration configuration,
			Monitor monitor) {
		// The same monitor fills both monitor arguments of the parent spec.
		super(getScreenConfig(configuration), monitor, monitor, numberFactory, waveformFactory);
		this.waveformFieldFactory = waveformFactory;
		this.numberFieldFactory = numberFactory;
		this.configuration = configuration;
	}
	
	
	/**
	 * Builds the ScreenConfig from the MultiView configuration. Both the wave and digit lists are
	 * cut to the lower of multiviewWaveCount and their own length, and setSize never grows them.
	 * For example, a count of 3 with waves [1,2,5,7] keeps [1,2,5], while a count of 3 with two
	 * digit entries keeps both.
	 */
	private final static ScreenConfig getScreenConfig(Configuration configuration) {
		int mvwvCount = configuration.getInteger("MultiView", "multiviewWaveCount");
		Vector wvVector = configuration.getVector("MultiView", "multiviewWaves", Integer.class);
		wvVector.setSize(Math.min(mvwvCount, wvVector.size()));
		short[] wv = ShortArrayUtil.toShortArray(wvVector);
		Vector digitVector = configuration.getVector("MultiView", "multiviewDigits", Integer.class);
		digitVector.setSize(Math.min(mvwvCount, digitVector.size()));
		short[] digits = ShortArrayUtil.toShortArray(digitVector);
		ScreenConfig sc = new ScreenConfig();
		sc.setWaveforms(wv);
		sc.setNumberFields(digits);
		return sc;
	}

	protected byte getDigitFieldOrientation() {
		return Orientation.VERTICAL;
	}
	
	/**
	 * Keeps the factories and configuration and swaps the monitor. MultiViewNode compares the
	 * result with equals to decide whether to restart.
	 */
	public MultiViewScreenSpec createForMonitor(Monitor monitor) {
		return new MultiViewScreenSpec(waveformFieldFactory, numberFieldFactory, configuration, monitor);
	}
}
