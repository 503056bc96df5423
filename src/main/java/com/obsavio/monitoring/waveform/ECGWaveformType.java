/*
 * Builds microvolt ECG waveform types from a lead number through one of two fixed
 * lead-to-wave-type tables. The constructor is private, so instances come only from the two
 * factory methods.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.units.Microvolt;

public class ECGWaveformType extends WaveformTypeImpl {

	private ECGWaveformType(int waveType) {
		super(waveType, Microvolt.INSTANCE, 1);
	}
		
	/** Returns ECG wave type for lead. Only ECG leads are acceptable */
	public static ECGWaveformType createECGLeadBasedWaveformType(int ecgLead) {
		int waveType = getECGWaveTypeForLead(ecgLead);
		return new ECGWaveformType(waveType);
	}

	public static ECGWaveformType createECGUserLeadBasedWaveformType(int ecgLead) {
		int waveType = getECGWaveTypeForUserLead(ecgLead);
		return new ECGWaveformType(waveType);
	}

	/**
	 * User leads 1 to 3 map to the same number; any other value throws.
	 */
	private static int getECGWaveTypeForUserLead(int ecgLead) {
		switch (ecgLead) {
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 3;
			default:
				throw new IllegalArgumentException("Unknown ECG user lead: "+ecgLead);
		}
	}
	
	private static int getECGWaveTypeForLead(int ecgLead) {
		switch (ecgLead) {
			case 1:
				return 80;
			case 2:
				return 81;
			case 3:
				return 82;
			case 4:
				return 84;
			case 5:
				return 86;
			case 6:
				return 85;
			case 8:
				return 83;
			case 9:
				return 87;
			case 10:
				return 88;
			case 11:
				return 89;
			case 12:
				return 90;
			case 13:
				return 91;
			default:
				throw new IllegalArgumentException("Unknown ECG lead: "+ecgLead);
		}
	}	
}
