package com.obsavio.monitoring.numeric;

/**
 * Assigns a distinct byte code to each numeric field kind and gathers them in one interface, so
 * implementing classes can use the names unqualified. As compile-time constants these values are
 * inlined into callers, so changing one requires those callers to be recompiled.
 */
public interface NumberFieldConstants {
	/**
	 * NUM_EMPTY is the only negative code, kept apart from NUM_NO at 0.
	 */
	public static final byte NUM_EMPTY = -1;
	public static final byte NUM_NO = 0;
	/**
	 * Codes 1 to 22 run without gaps.
	 */
	public static final byte NUM_ECG1 = 1;
	public static final byte NUM_ECG2 = 2;
	public static final byte NUM_ECG3 = 3;
	public static final byte NUM_PR = 4;
	public static final byte NUM_HR_VAR = 5;	
	public static final byte NUM_BP1 = 6;
	public static final byte NUM_BP2 = 7;
	public static final byte NUM_BP3 = 8;
	public static final byte NUM_BP4 = 9;
	public static final byte NUM_PCWP = 10;
	public static final byte NUM_CPP = 11;
	public static final byte NUM_NIBP = 12;
	public static final byte NUM_NIBP_CUFF = 13;
	public static final byte NUM_SPO2 = 14;
	public static final byte NUM_PLETHY = 15;
	public static final byte NUM_SPO2_TEMP = 16;
	public static final byte NUM_SVO2 = 17;
	public static final byte NUM_CO_PCWP = 18;
	public static final byte NUM_CI_PCWP = 19;
	public static final byte NUM_CO_REF = 20;
	public static final byte NUM_CI_REF = 21;
	public static final byte NUM_NMT =  22;
	/**
	 * No code 23 is defined; numbering resumes at 24.
	 */
	public static final byte NUM_TEMP = 24;
	public static final byte NUM_TEMP3_4 = 25;
	public static final byte NUM_T1 = 26;
	public static final byte NUM_T2 = 27;
	public static final byte NUM_T3 = 28;
	public static final byte NUM_T4 = 29;
	public static final byte NUM_TBLOOD = 30;
	/**
	 * Codes 24 to 50 run consecutively.
	 */
	public static final byte NUM_CO2 = 31;
	public static final byte NUM_O2 = 32;
	public static final byte NUM_N2O = 33;
	public static final byte NUM_AA = 34;
	public static final byte NUM_GAS = 35;
	public static final byte NUM_MAC = 36;
	public static final byte NUM_RR = 37;
	public static final byte NUM_RESP = 38; 
	public static final byte NUM_AWP = 39;
	public static final byte NUM_PPEAK = 40;
	public static final byte NUM_FLOW = 41;
	public static final byte NUM_PAW_MV = 42;
	public static final byte NUM_PV_LOOP = 43;
	public static final byte NUM_FV_LOOP = 44;
	public static final byte NUM_FP_LOOP = 45;
	public static final byte NUM_BP5 = 46;
	public static final byte NUM_BP6 = 47;
	public static final byte NUM_PVC = 48;
	public static final byte NUM_EEG1 = 49;
	public static final byte NUM_EEG2 = 50;
	/**
	 * Code 51 is skipped between NUM_EEG2 and NUM_COMPL.
	 */
	public static final byte NUM_COMPL = 52;
	public static final byte NUM_RAW = 53;
	/**
	 * NUM_VO2 to NUM_VCO2_KG occupy the consecutive range 54 to 62.
	 */
	public static final byte NUM_VO2 = 54;
	public static final byte NUM_VCO2 = 55;
	public static final byte NUM_EE =	56;
	public static final byte NUM_RQ =	57;
	public static final byte NUM_CO2_O2 = 58;
	public static final byte NUM_VO2_M2 = 59;
	public static final byte NUM_VO2_KG = 60;
	public static final byte NUM_VCO2_M2 =  61;
	public static final byte NUM_VCO2_KG = 62;
	
	/**
	 * Codes 63 to 68 continue directly after NUM_VCO2_KG.
	 */
	public static final byte NUM_T1TBL =  63;
	public static final byte NUM_T1T2 =  64;
	public static final byte NUM_SPO2_SVO2 =  65;
	public static final byte NUM_AA_MAC = 66;
	public static final byte NUM_MAC_AA_N2O = 67;
	public static final byte NUM_BALANCE_GAS = 68;
	/**
	 * Codes 69 to 80 are unassigned here, and 82 and 85 are also skipped below.
	 */
	public static final byte NUM_STATIC_SPIRO = 81;
	
	public static final byte NUM_EEG3 = 83;
	public static final byte NUM_EEG4 = 84;
	public static final byte NUM_EEGNUM = 86;

	public static final byte NUM_PGCO2 = 87;
	public static final byte NUM_PACO2 = 88;
	
	public static final byte NUM_PHI = 89;
	public static final byte NUM_PHA = 90;
	
	/**
	 * After NUM_PHA at 90 the sequence jumps to 101, leaving 91 to 100 unassigned.
	 */
	public static final byte NUM_ENTROPY = 101;
	public static final byte NUM_MAC_AGE = 102;
	public static final byte NUM_MAC_AGE_AA_N2O = 103;
	public static final byte NUM_BALANCE_GAS2 = 104;
	public static final byte NUM_SSI = 105;
	
	public static final byte NUM_CPP2 = 106;
	
	public static final byte NUM_SPV_PPV = 107;
	
	public static final byte NUM_BP7 = 108;
	public static final byte NUM_BP8 = 109;
	public static final byte NUM_SPO2_CH2 = 110;
	
	public static final byte NUM_T3_T4_TBLOOD = 111;
	public static final byte NUM_TBLOOD_T3 = 112;
	public static final byte NUM_T5 = 113;
	public static final byte NUM_T6 = 114;
	public static final byte NUM_T5_T6 = 115;
	/**
	 * NUM_TC at 116 is the highest code. Because these are bytes, no new code can go above 127
	 * without a wider type.
	 */
	public static final byte NUM_TC = 116;
}
