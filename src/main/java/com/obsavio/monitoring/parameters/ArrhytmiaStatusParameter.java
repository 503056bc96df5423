/*
 * Defines byte codes for an arrhythmia status as a LabelParameter subclass, with one constant per
 * status. The codes run without gaps from 0 to 32 and then jump to a second group at 100 to 104.
 * Any code that checks ranges or sizes tables by the largest value must allow for both groups.
 */
package com.obsavio.monitoring.parameters;

public class ArrhytmiaStatusParameter extends LabelParameter {

	/**
	 * A fixed serialVersionUID makes Java serialization treat instances written and read by builds
	 * of this class as compatible for as long as this number stays unchanged.
	 */
	static final long serialVersionUID = 3474569836648L;

	public static final byte NONE = 0;

	public static final byte ASY = 1;

	public static final byte VFIB = 2;

	public static final byte RAPID_VT = 3;

	public static final byte VT = 4;

	public static final byte X_BRADY = 5;

	public static final byte X_TACHY = 6;

	public static final byte V_RUN = 7;

	public static final byte LONG_RR = 8;

	public static final byte V_TRIPLET = 9;

	public static final byte V_COUPLET = 10;

	public static final byte R_ON_T_PVC = 11;

	public static final byte IDIOV_RHYTHM = 12;

	public static final byte V_BIGEMINY = 13;

	public static final byte V_TRIGEMINY = 14;

	public static final byte FREQ_PVC = 15;

	public static final byte MULTIF_PVC = 16;

	public static final byte SV_TACHY = 17;

	public static final byte FREQ_SVC = 18;

	public static final byte MISS_BEAT = 19;

	public static final byte UNCLASS = 20;

	public static final byte NOISE = 21;

	public static final byte PROBLEM_QRS = 22;

	public static final byte LOW_AMPLITUDE = 23;

	public static final byte SALVO = 24;

	public static final byte PM_NON_FUNC = 25;

	public static final byte PM_NON_CAPT = 26;

	public static final byte NEW_QRS = 27;

	public static final byte BRADY = 28;

	public static final byte TACHY = 29;

	public static final byte VBRADY = 30;

	public static final byte ARRHYTHMIA_OFF = 31;

	public static final byte NO_TELEMETRY = 32;

	public static final byte IRREGULAR = 100;

	public static final byte AFIB = 101;

	public static final byte ACC_VENT = 102;

	public static final byte PAUSE = 103;

	public static final byte SINGLE_PVC = 104;

	/**
	 * Passes 0, the same value as NONE, to the LabelParameter constructor together with the name.
	 */
	public ArrhytmiaStatusParameter(String name) {
		super(name, 0);
	}

}
