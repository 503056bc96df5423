/*
 * Label formatter for ECGParameters.ARRHYTMIA_STATUS that maps each status code to a text key.
 * Codes 0 to 32 and 100 to 104 are mapped, and any other code throws IllegalArgumentException. A
 * new status code needs a case here, or formatting that code will fail.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.resource.Texts;

public class ArrhytmiaStatusFormatter extends LabelFormatter { 

	public ArrhytmiaStatusFormatter(Texts texts) {
		super(ECGParameters.ARRHYTMIA_STATUS, texts);
	}

	public String formatNonLocalized(int arrh) {
		switch (arrh) {
			// Code 0 produces no label at all.
			case 0: return "";
            case 1: return "WV_ASYSTOLE";
            case 2: return "WV_VFIB";
            case 3: return "WV_RAPID_VT";
            case 4: return "WV_VT";
            case 5: return "WV_X_BRADY";
            case 6: return "WV_X_TACHY";
            case 7: return "WV_V_RUN";
            case 8: return "WV_LONG_RR";
            case 9: return "WV_V_TRIPLET";
            case 10: return "WV_V_COUPLET";
            case 11: return "WV_R_ON_T_PVC";
            case 12: return "WV_IDIOV_RHYTHM";
            case 13: return "WV_V_BIGEMINY";
            case 14: return "WV_V_TRIGEMINY";
            case 15: return "WV_FREQ_PVC";
            case 16: return "WV_MULTIF_PVC";
            case 17: return "WV_SV_TACHY";
            case 18: return "WV_FREQ_SVC";
            case 19: return "WV_MISS_BEAT";
            case 20: return "WV_UNCLASS";
            case 21: return "WV_NOISE";
            case 22: return "WV_PROBLEM_QRS";
            case 23: return "WV_LOW_AMPLITUDE";
            case 24: return "WV_SALVO";
            case 25: return "WV_PM_NON_FUNC";
            case 26: return "WV_PM_NON_CAPT";
            case 27: return "WV_NEW_QRS";
            case 28: return "WV_BRADY";
            case 29: return "WV_TACHY";
            case 30: return "WV_VBRADY";
            case 31: return "WV_ARRHYTHMIA_OFF";
            case 32: return "WV_NO_TELEMETRY";
            // A second range starts at 100; codes 33 to 99 fall through to the exception.
            case 100: return "WV_IRREGULAR";
            case 101: return "WV_AFIB";
            case 102: return "WV_ACC_VENT";
            case 103: return "WV_PAUSE";
            case 104: return "WV_PVC";
			default: 
				throw new IllegalArgumentException("Unknown arrhytmia status:" + arrh); 
		}
	}
	
}
