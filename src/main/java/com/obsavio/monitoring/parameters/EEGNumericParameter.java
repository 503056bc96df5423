/*
 * Short parameter holding which EEG numeric is selected, as a code from NONE (0) to BSR (8). The
 * instance methods read that code from a value container and pass it to the static lookups. Those
 * map the code to an entry of the matching EEGParameters array or to its trend scale, and NONE or
 * any unknown code gives null.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

/**
 * Type of currently selected EEG numeric parameter (including scale).
 */
public class EEGNumericParameter extends ShortParameter {
    
        /**
         * The codes run DELTA 4, THETA 5, ALPHA 6, BETA 7, while both switches list ALPHA and BETA
         * first; the mapping is by value, so that difference in order has no effect.
         */
        public static final short NONE = 0;    
        public static final short SEF = 1;    
        public static final short AMPL = 2;    
        public static final short MF = 3;    
        public static final short DELTA = 4;    
        public static final short THETA = 5;    
        public static final short ALPHA = 6;    
        public static final short BETA = 7; 
        public static final short BSR = 8;
        
	public EEGNumericParameter(Object id, short defaultValue){
            super(id, defaultValue);
        }
	
        /**
         * @param anyType index into the related parameter arrays
         */
        public MonitoringParameter getEEGNumericParam(ParameterValueContainer vc, int anyType){
            // Reads the selected code through the inherited getShort and delegates; for example, a
            // stored 3 with anyType 1 gives EEGParameters.MF[1].
            short type = this.getShort(vc);
            return getEEGNumericParam(type, anyType);
        }
        
        public ScaleParameter getEEGScaleParam(ParameterValueContainer vc){
            short type = this.getShort(vc);
            return getEEGScaleParam(type);
        }
        
        /**
         * @param anyType index into the related parameter arrays
         */
        public static MonitoringParameter getEEGNumericParam(int type, int anyType){
            MonitoringParameter param = null;

            // anyType is used only for a known code, so an unknown code returns null even with an
            // out-of-range index, while a known code with an index outside its array throws
            // ArrayIndexOutOfBoundsException.
            switch(type){
                case SEF:
                    param = EEGParameters.SEF[anyType];
                    break;
                case AMPL:
                    param = EEGParameters.AMPL[anyType];
                    break;
                case MF:
                    param = EEGParameters.MF[anyType];
                    break;
                case ALPHA:
                    param = EEGParameters.ALPHA_PROC[anyType];
                    break;
                case BETA:
                    param = EEGParameters.BETA_PROC[anyType];
                    break;
                case DELTA:
                    param = EEGParameters.DELTA_PROC[anyType];
                    break;
                case THETA:
                    param = EEGParameters.THETA_PROC[anyType];
                    break;
                case BSR:
                    param = EEGParameters.BSR[anyType];
                    break;
                // Callers must be ready for null when the selection is NONE or an unknown code.
                case NONE:
                default:
                    param = null;
            }

            return param;
        }
        
        public static ScaleParameter getEEGScaleParam(int type){
            ScaleParameter param = null;

            // Each band gets its own scale parameter, yet DefaultConfigurationParameterMappings
            // binds all four band scales to the single external key SCALE_DELTAPROC.
            switch(type){
                case SEF:
                    param = EEGParameters.SEF_TREND_SCALE;
                    break;
                case AMPL:
                    param = EEGParameters.AMPL_TREND_SCALE;
                    break;
                case MF:
                    param = EEGParameters.MF_TREND_SCALE;
                    break;
                case ALPHA:
                    param = EEGParameters.ALPHA_TREND_SCALE;
                    break;
                case BETA:
                    param = EEGParameters.BETA_TREND_SCALE;
                    break;
                case DELTA:
                    param = EEGParameters.DELTA_TREND_SCALE;
                    break;
                case THETA:
                    param = EEGParameters.THETA_TREND_SCALE;
                    break;
                case BSR:
                    param = EEGParameters.BSR_TREND_SCALE;
                    break;
                case NONE:
                default:
                    param = null;
            }
            return param;
        }
        
}
