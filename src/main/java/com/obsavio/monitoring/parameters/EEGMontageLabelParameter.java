/*
 * Label parameter whose byte codes identify EEG montage points: NOT_DEFINED (-1), NONE (0) and
 * position codes 1 to 31. Unlike the other label parameters here, the caller supplies the default.
 */
package com.obsavio.monitoring.parameters;

/**
 * EEG connection (Montage) information.
 * Label type parameter.
 */
public class EEGMontageLabelParameter extends LabelParameter {
    
        static final long serialVersionUID = 3759621448L;
        /**
         * NOT_DEFINED and NONE are separate values, so an undefined montage (-1) stays distinct
         * from NONE (0).
         */
        public static final byte NOT_DEFINED = -1;
        public static final byte NONE = 0;
        public static final byte Fp1 = 1;
        public static final byte Fpz = 2;
        public static final byte Fp2 = 3;
        public static final byte F7 = 4;
        public static final byte F3 = 5;
        public static final byte Fz = 6;
        public static final byte F4 = 7;
        public static final byte F8 = 8;
        public static final byte A1 = 9;
        public static final byte T3 = 10;
        public static final byte C3 = 11;
        public static final byte Cz = 12;
        public static final byte C4 = 13;
        public static final byte T4 = 14;
        public static final byte A2 = 15;
        public static final byte T5 = 16;
        public static final byte P3 = 17;
        public static final byte Pz = 18;
        public static final byte P4 = 19;
        public static final byte T6 = 20;
        public static final byte O1 = 21;
        public static final byte O2 = 22;
        public static final byte C3a = 23;
        public static final byte Cza = 24;
        public static final byte C4a = 25;
        public static final byte C5S = 26;
        public static final byte ERB1 = 27;             //Right Eye Frontal
        public static final byte ERB2 = 28;             //Left Eye Frontal
        public static final byte T12S = 29;             
        public static final byte L3S = 30;
        public static final byte POPLIT = 31;           //POPLITEUS
        
	/**
	 * The default is taken as a short while the codes are bytes, so a default outside -1 to 31
	 * matches none of the constants.
	 */
	public EEGMontageLabelParameter(String id, short defaultValue){
            super(id, defaultValue);
        }
	
}
