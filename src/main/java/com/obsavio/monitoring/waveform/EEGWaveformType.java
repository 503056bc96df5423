/*
 * Microvolt EEG waveform type for index 1 to 4, mapped to wave types 18 to 21; other indexes
 * throw. The index is kept for getIndex.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.units.Microvolt;

public class EEGWaveformType extends WaveformTypeImpl {

	private final int index;
	public EEGWaveformType(int index) {
		super(getEEGWaveType(index), Microvolt.INSTANCE, 10);
		this.index = index;
	}
	
	public static int getEEGWaveType(int index) {
		switch(index) {
			case 1:	return 18;
			case 2:	return 19;
			case 3:	return 20;
			case 4: return 21;
		}
		throw new IllegalArgumentException("Unknown EEG index: "+index);
	}
	
	public int getIndex() {
		return index;
	}
}
