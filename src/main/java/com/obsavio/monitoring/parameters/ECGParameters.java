/*
 * Declares the shared static ECG parameter objects and the lead lookup helpers. Per-wave arrays
 * keep a null at index 0 so that wave or V-lead numbers index them directly. getSTParameter and
 * getLeadForSTParameter convert between ECGLeadParameter codes and the twelve lead-specific ST
 * parameters, and getDerivedParameter finds a V-lead's derived flag. calculateGreatestST reads the
 * twelve ST values from a writable container and writes the largest one and its lead back into
 * that same container.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.ByteParameter;
import com.obsavio.util.parameter.WritableParameterValueContainer;

/**
 * Implementing MonitoringConstants is what makes DATA_FIRST_VALID and DATA_INVALID usable here
 * without qualification.
 */
public class ECGParameters implements MonitoringConstants {
         
	public static final ArrhytmiaStatusParameter ARRHYTMIA_STATUS = new ArrhytmiaStatusParameter("ARRHYTMIA_STATUS");    
    
    /**
     * ECG wave scale.
     */
    public static final ScaleParameter ECG_WAVE_SCALE = new ScaleParameter("ECG_WAVE_SCALE");

    /**
     * Leads for 1-3 ECG waves.
     */
    public static final ECGLeadParameter[] ECG_LEAD = new ECGLeadParameter[] {
                null,  // no-0 index
            new ECGLeadParameter("ECG_LEAD1"),
            new ECGLeadParameter("ECG_LEAD2"),
            new ECGLeadParameter("ECG_LEAD3")
    };
    
    /**
     * Whether the number of the V-lead is unknown.
     * <p>
     * Default value is <code>false</code>.
     */
    public static final BooleanParameter UNKNOWN_V_LEAD = new BooleanParameter("UNKNOWN_V_LEAD", false);
    
        
    /**
     * Source currently used for <code>HR</code>.
     */
    public static final HRSourceParameter HR_SOURCE = new HRSourceParameter("ECG_HR_SOURCE");

    /**
     * HR source selection for the ECG window.
     */
    public static final HRSourceParameter HR_SOURCE_ECG = new HRSourceParameter("ECG_HR_SOURCE_ECG");
    
    /**
     * HR value shown to user.
     */
    public static final MonitoringParameter HR = new MonitoringParameter("HR");

    /**
     * HR from ECG.
     */
    public static final MonitoringParameter HR_ECG = new MonitoringParameter("HR_ECG");

    /**
     * These three trend scales are tied to the external keys SCALE_HR, SCALE_PVC and SCALE_ST by
     * DefaultConfigurationParameterMappings.
     */
    public static final ScaleParameter HR_TREND_SCALE = new ScaleParameter("HR_TREND_SCALE");
    public static final ScaleParameter PVC_TREND_SCALE = new ScaleParameter("PVC_TREND_SCALE");
    public static final ScaleParameter ST_TREND_SCALE = new ScaleParameter("ST_TREND_SCALE");

    /**
     * Indexed by ST wave number 1 to 3; element 0 is null, so a zero index yields null rather than
     * an exception.
     */
    public static final MonitoringParameter[] ST = new MonitoringParameter[] {
        null, // no-0 index
        new MonitoringParameter("ECG_ST1"),
        new MonitoringParameter("ECG_ST2"),
        new MonitoringParameter("ECG_ST3")
    };
    
    /* Lead specific ST parameters. */
    public static final MonitoringParameter ST_I = new MonitoringParameter("ECG_ST_I", "WV_LEAD_I");
    /**
     * getLeadForSTParameter matches each lead-specific ST parameter to its lead code by object
     * identity, so these instances must not be replaced by equal copies.
     */
    public static final MonitoringParameter ST_II = new MonitoringParameter("ECG_ST_II", "WV_LEAD_II");
    public static final MonitoringParameter ST_III = new MonitoringParameter("ECG_ST_III", "WV_LEAD_III");
    public static final MonitoringParameter ST_AVF = new MonitoringParameter("ECG_ST_AVF", "WV_LEAD_AVF");
    public static final MonitoringParameter ST_AVL = new MonitoringParameter("ECG_ST_AVL", "WV_LEAD_AVL");
    public static final MonitoringParameter ST_AVR = new MonitoringParameter("ECG_ST_AVR", "WV_LEAD_AVR");
    public static final MonitoringParameter ST_V1 = new MonitoringParameter("ECG_ST_V1", "WV_LEAD_V1");
    public static final MonitoringParameter ST_V2 = new MonitoringParameter("ECG_ST_V2", "WV_LEAD_V2");
    public static final MonitoringParameter ST_V3 = new MonitoringParameter("ECG_ST_V3", "WV_LEAD_V3");
    public static final MonitoringParameter ST_V4 = new MonitoringParameter("ECG_ST_V4", "WV_LEAD_V4");
    public static final MonitoringParameter ST_V5 = new MonitoringParameter("ECG_ST_V5", "WV_LEAD_V5");
    public static final MonitoringParameter ST_V6 = new MonitoringParameter("ECG_ST_V6", "WV_LEAD_V6");    
    
    /**
     * ST value with greatest absolute value between all ST leads.
     */
    public static final MonitoringParameter ST_GREATEST_CHANGE = new MonitoringParameter("ECG_ST_GREATEST_CHANGE");

    /**
     * Lead of <code>ST_GREATEST_CHANGE</code>,
     * <code>ECGLeadParameter.NOT_SELECTED</code> when there is none.
     * <code>ECGLeadParameter.V1</code> may be reported as <code>ECGLeadParameter.V</code>.
     */
    public static final ECGLeadParameter ST_GREATEST_CHANGE_LEAD = new ECGLeadParameter("ECG_ST_GREATEST_CHANGE_LEAD");

    /**
     * Is particular V-lead derived, i.e. not measured actually.
     */
    public static final BooleanParameter V1_DERIVED = new BooleanParameter("ECG_V1_DERIVED", false);
    public static final BooleanParameter V2_DERIVED = new BooleanParameter("ECG_V2_DERIVED", false);
    public static final BooleanParameter V3_DERIVED = new BooleanParameter("ECG_V3_DERIVED", false);
    public static final BooleanParameter V4_DERIVED = new BooleanParameter("ECG_V4_DERIVED", false);
    public static final BooleanParameter V5_DERIVED = new BooleanParameter("ECG_V5_DERIVED", false);
    public static final BooleanParameter V6_DERIVED = new BooleanParameter("ECG_V6_DERIVED", false);
    
    /**
     * Indexed by V number 1 to 6, not by lead code: V_DERIVED[1] is V1_DERIVED while
     * ECGLeadParameter.V1 is 8, so lead codes have to go through getDerivedParameter instead.
     */
    public static final BooleanParameter[] V_DERIVED = new BooleanParameter[] {
        null, // no-0 index 
        V1_DERIVED,
        V2_DERIVED,
        V3_DERIVED,
        V4_DERIVED,
        V5_DERIVED,
        V6_DERIVED
    };
    
    /**
     * Is ECG currently in asystole.
     */
    public static final BooleanParameter ASYSTOLE = new BooleanParameter("ECG_ASYSTOLE", false);
    
    public static final MonitoringParameter PVC = new MonitoringParameter("PVC");    
    
    /**
     * Is PVC visible for particular monitor. 
     */
    public static final BooleanParameter PVC_SHOWN = new BooleanParameter("PVC_SHOWN", false);
    
    /**
     * Time between last 2 R-peaks.
     */
    public static final MonitoringParameter R_TO_R_TIME = new MonitoringParameter("RR_TIME");
    
    
    /**
     * ECG filter currently in use.
     * 
     * @see com.obsavio.monitoring.parameters.ECGFilterParameter
     */
    public static final ECGFilterParameter ECG_FILTER = new ECGFilterParameter("ECG_FILTER");

    /**
     * Pacer status.
     */    
    public static final ECGPacerStatusParameter PACER_STATUS = new ECGPacerStatusParameter("ECG_PACER_STATUS");
    
    /**
     * User selection for ECG V-lead.
     */
    public static final ByteParameter ECG_VLEAD_SELECTION = new ByteParameter("ECG_USER_VLEAD", ECGLeadParameter.NOT_SELECTED);
    
    /**
     * User selection for ECG lead wavetype.
     */
    public static final ByteParameter[] ECG_USER_LEAD_WAVETYPE = new ByteParameter[] {
        null, // no-0 index
        new ByteParameter("ECG_USER_LEAD_WAVETYPE1", ECGLeadParameter.NOT_SELECTED),
        new ByteParameter("ECG_USER_LEAD_WAVETYPE2", ECGLeadParameter.NOT_SELECTED),
        new ByteParameter("ECG_USER_LEAD_WAVETYPE3", ECGLeadParameter.NOT_SELECTED),
    };
    
    /**
     * All leads are off and not sending any data.
     */
    public static final BooleanParameter ECG_LEADS_OFF = new BooleanParameter("ECG_LEADS_OFF", false);


    
    /**
     * Segment of ST parameters for setting greatest change ST.
     */
    public static final MonitoringParameter[] ALL_ST_PARAMS = new MonitoringParameter[] {
        ST_I,
        ST_II,
        ST_III,
        ST_AVL,
        ST_AVR,
        ST_AVF,
        ST_V1,
        ST_V2,
        ST_V3,
        ST_V4,
        ST_V5,
        ST_V6
    };

    /**
     * ALL_ST_PARAMS with ST_LEADS, and this array with ST_V1_TO_V6_LEADS, are parallel arrays.
     * calculateGreatestST uses the index it finds in ALL_ST_PARAMS to pick the lead from ST_LEADS,
     * so reordering one side without the other reports the wrong lead. Both list AVL before AVR,
     * unlike the order of the lead codes.
     */
    public static final MonitoringParameter[] V1_TO_V6_ST_PARAMS = new MonitoringParameter[] {
        ST_V1,
        ST_V2,
        ST_V3,
        ST_V4,
        ST_V5,
        ST_V6
    };

    /** <code>ALL_ST_PARAMS</code> leads */
    public static final byte[] ST_LEADS = new byte[] {
        ECGLeadParameter.I,
        ECGLeadParameter.II,
        ECGLeadParameter.III,
        ECGLeadParameter.AVL,
        ECGLeadParameter.AVR,
        ECGLeadParameter.AVF,
        ECGLeadParameter.V1,
        ECGLeadParameter.V2,
        ECGLeadParameter.V3,
        ECGLeadParameter.V4,
        ECGLeadParameter.V5,
        ECGLeadParameter.V6
    };
    
    public static final byte[] ST_V1_TO_V6_LEADS = new byte[] {
        ECGLeadParameter.V1,
        ECGLeadParameter.V2,
        ECGLeadParameter.V3,
        ECGLeadParameter.V4,
        ECGLeadParameter.V5,
        ECGLeadParameter.V6
    };


    
    /**
     * Stores the ST value with the greatest absolute value and its lead.
     */
    public static void calculateGreatestST(WritableParameterValueContainer vc, boolean mapV1ToV) {
        // -1 marks that no valid ST value has been found yet, and it selects the else branch after
        // the loop.
        int greatestIndex = -1;
        /* 
         * Start below zero so that a zero value can be the greatest.
         */
        int greatestValue = -1;
        
        // The comparison is strict, so on equal magnitudes the earlier entry in ALL_ST_PARAMS
        // wins: with ST_II at -15 and ST_V2 at 15, lead II is chosen.
        for (int i = 0; i < ALL_ST_PARAMS.length; i++) {
            /* Ignore invalid values (below -32000). */
            short value = ALL_ST_PARAMS[i].getShort(vc);
            // Values below DATA_FIRST_VALID are skipped, so they neither win nor block a smaller
            // valid value.
            if (value < DATA_FIRST_VALID) {
                continue;
            }
            
            // Taking the absolute value as an int cannot overflow, since even the short minimum
            // -32768 becomes 32768, which is within int range.
            int intValue = Math.abs(value);
            if (intValue > greatestValue) {
                greatestValue = intValue;
                greatestIndex = i;
            }
        }
        
        // store result
        if (greatestIndex >= 0) {
            byte lead = ST_LEADS[greatestIndex];
            // With mapV1ToV set, a V1 result is reported as the generic V code 7 instead of 8; no
            // other lead is remapped.
            if (mapV1ToV && lead == ECGLeadParameter.V1) {
                lead = ECGLeadParameter.V;
            }
            ST_GREATEST_CHANGE_LEAD.putValue(vc, lead);
            // The stored value is the signed original read back through getValue, not the absolute
            // value used for the comparison; in the example above, ST_GREATEST_CHANGE gets -15.
            ST_GREATEST_CHANGE.putValue(vc, ALL_ST_PARAMS[greatestIndex].getValue(vc));
        } else {
            // Reached when every ST value is below DATA_FIRST_VALID; both outputs are then reset
            // rather than left stale.
            ST_GREATEST_CHANGE_LEAD.putValue(vc, ECGLeadParameter.NOT_SELECTED);
            ST_GREATEST_CHANGE.putValue(vc, DATA_INVALID);
        }
    }
    
    /**
     * Gets ST parameter by lead.
     * 
     * @param lead one of the "normal" leads, not <code>ECGLeadParameter.V</code>
     */
    public static MonitoringParameter getSTParameter(int lead) {
        // Maps lead codes to the twelve lead-specific ST parameters. V (7), NOT_SELECTED (0) and
        // any code outside 1 to 13 throw IllegalArgumentException, so a caller holding a remapped
        // V from ST_GREATEST_CHANGE_LEAD must handle it before calling.
        switch (lead) {
            case ECGLeadParameter.I:
                return ST_I;
            case ECGLeadParameter.II:
                return ST_II;
            case ECGLeadParameter.III:
                return ST_III;
            case ECGLeadParameter.AVR:
                return ST_AVR;
            case ECGLeadParameter.AVL:
                return ST_AVL;
            case ECGLeadParameter.AVF:
                return ST_AVF;
            case ECGLeadParameter.V1:
                return ST_V1;
            case ECGLeadParameter.V2:
                return ST_V2;
            case ECGLeadParameter.V3:
                return ST_V3;
            case ECGLeadParameter.V4:
                return ST_V4;
            case ECGLeadParameter.V5:
                return ST_V5;
            case ECGLeadParameter.V6:
                return ST_V6;
                
            // The V and NOT_SELECTED labels only document the rejected cases; they fall through to
            // the same throw as default.
            case ECGLeadParameter.V:
            case ECGLeadParameter.NOT_SELECTED:
            default:
                throw new IllegalArgumentException("Unknown ECG lead type:" + lead);
        }                  
    }
    
    /**
     * Gets lead of ST parameter.
     * @return one of the "normal" leads, not <code>ECGLeadParameter.V</code>
     */
    public static int getLeadForSTParameter(MonitoringParameter param) {
        // Compares by reference, so only the static ST_I to ST_V6 objects match; the wave-numbered
        // ST entries, ST_GREATEST_CHANGE or any other parameter throw IllegalArgumentException.
        // The results are the inverse of getSTParameter.
        if (param == ST_I) {
            return ECGLeadParameter.I;
        } else if (param == ST_II) {
            return ECGLeadParameter.II;
        } else if (param == ST_III) {
            return ECGLeadParameter.III;
        } else if (param == ST_AVR) {
            return ECGLeadParameter.AVR;
        } else if (param == ST_AVL) {
            return ECGLeadParameter.AVL;
        } else if (param == ST_AVF) {
            return ECGLeadParameter.AVF;
        } else if (param == ST_V1) {
            return ECGLeadParameter.V1;
        } else if (param == ST_V2) {
            return ECGLeadParameter.V2;
        } else if (param == ST_V3) {
            return ECGLeadParameter.V3;
        } else if (param == ST_V4) {
            return ECGLeadParameter.V4;
        } else if (param == ST_V5) {
            return ECGLeadParameter.V5;
        } else if (param == ST_V6) {
            return ECGLeadParameter.V6;
        } else {
            throw new IllegalArgumentException("Lead not known for:" + param);
        }
    }

    /**
     * Gets derived parameter for particular V-lead if there's one.
     * 
     * @param lead one of the possible lead selections
     * @return one of the derived parameters or null when none
     */
    public static BooleanParameter getDerivedParameter(int lead) {        
        BooleanParameter param = null;
        // Limb leads return null because they have no derived flag, and NOT_SELECTED and V return
        // null because the V number is unknown; only codes 8 to 13 return a flag, so lead 8 gives
        // V1_DERIVED. Codes outside 0 to 13 throw IllegalArgumentException instead of returning
        // null.
        switch (lead) {
            case ECGLeadParameter.I:
            case ECGLeadParameter.II:
            case ECGLeadParameter.III:
            case ECGLeadParameter.AVF:
            case ECGLeadParameter.AVL:
            case ECGLeadParameter.AVR:
                // no derived possible
                break;
            case ECGLeadParameter.NOT_SELECTED:
            case ECGLeadParameter.V:
                // don't know, return null
                break;
            case ECGLeadParameter.V1:
                param = V1_DERIVED;              
                break;
            case ECGLeadParameter.V2:
                param = V2_DERIVED;
                break;
            case ECGLeadParameter.V3:
                param = V3_DERIVED;
                break;
            case ECGLeadParameter.V4:
                param = V4_DERIVED;
                break;
            case ECGLeadParameter.V5:
                param = V5_DERIVED;
                break;
            case ECGLeadParameter.V6:
                param = V6_DERIVED;
                break;
            default:
                throw new IllegalArgumentException("Unknown ECG lead type:" + lead);
        }
        // Callers must check for null before using the result.
        return param;
    }
}
