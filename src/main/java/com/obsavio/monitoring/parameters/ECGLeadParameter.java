/*
 * Label parameter holding an ECG lead as a byte code, defaulting to NOT_SELECTED, with helpers
 * that read the lead from a value container and test it against the valid range.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;

public class ECGLeadParameter extends LabelParameter {
    
	static final long serialVersionUID = 42363473936648L;

    public static final byte NOT_SELECTED = 0;
    public static final byte I = 1;
    public static final byte II = 2;
    public static final byte III = 3;
    public static final byte AVR = 4;
    public static final byte AVL = 5;
    public static final byte AVF = 6;
    public static final byte V = 7;         // V-lead (without selection number)
    public static final byte V1 = 8;
    public static final byte V2 = 9;
    public static final byte V3 = 10;
    public static final byte V4 = 11;
    public static final byte V5 = 12;
    public static final byte V6 = 13;
    
    /**
     * The valid range 1 to 13 is contiguous, so it also admits the generic V code 7, even though
     * getSTParameter rejects that code; only NOT_SELECTED (0) and codes outside the range fail.
     */
    public static final byte FIRST_VALID = I;
    public static final byte LAST_VALID  = V6;    

    public ECGLeadParameter(String id) {
        super(id, NOT_SELECTED);
    }

    public int getLead(ParameterValueContainer vc) {
        return getLabel(vc);
    }
    
    public boolean isValidLead(ParameterValueContainer vc) {
        return ECGLeadParameter.isValidLead(this.getLead(vc));
    }

    public static boolean isValidLead(int lead) {
        // For example, 13 (V6) passes, while 0 and 14 fail.
        return lead >= FIRST_VALID && lead <= LAST_VALID; 
    }
    
        
}
