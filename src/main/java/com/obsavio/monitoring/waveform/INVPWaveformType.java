/*
 * mmHg waveform type for index 1 to 8, each index mapped through a fixed table to a wave type
 * code; the index is kept for getIndex.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.units.MmHg;

public class INVPWaveformType extends WaveformTypeImpl {

	private final int index;
	
	public INVPWaveformType(int index) {
		super(getINVPWaveType(index), MmHg.INSTANCE, 100);
		this.index = index;
	}

	/**
	 * Indexes 1 to 4 give 4 to 7, 5 and 6 give 16 and 17, 7 and 8 give 36 and 37, and anything
	 * else throws.
	 */
	public static int getINVPWaveType(int index) {
		switch(index) {
			case 1:	return 4;
			case 2:	return 5;
			case 3:	return 6;
			case 4: return 7;
			
			case 5:	return 16;
			case 6:	return 17;
			
			case 7: return 36;
			case 8:	return 37;
			default: throw new IllegalArgumentException("Unknown invp index: " + index);
		}
	}
	
	public int getIndex() {
		return index;
	}
}
