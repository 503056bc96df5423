/*
 * Declares shared EEG constant descriptors, each built from a string key: per-channel measurement
 * parameters, wave and trend scales, per-channel status and montage labels, and a few numeric and
 * boolean settings. Each per-channel array has five slots, so a channel number from 1 to 4 can be
 * used directly as the index. Element 0 is null in every one of these arrays except EEG_STATUS,
 * whose element 0 holds the general status. All objects are created once, when the interface is
 * initialized. Types that implement the interface see these constants by simple name, together
 * with those from MonitoringConstants.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.parameter.BooleanParameter;

public interface EEGParameters extends MonitoringConstants
{
    /**
     * FEMG is a single parameter, not a per-channel array.
     */
    public static final MonitoringParameter FEMG = new MonitoringParameter("EEG_FEMG");
    
	/**
	 * The channel number is the index. AMPL[2] is the parameter keyed EEG_AMPL2, AMPL[0] is null,
	 * and AMPL[5] throws ArrayIndexOutOfBoundsException. SEF, MF, the band-power arrays and BSR
	 * use the same layout.
	 */
	public static final MonitoringParameter AMPL[] = 
	{ 	null, 
	 	new MonitoringParameter("EEG_AMPL1"),
		new MonitoringParameter("EEG_AMPL2"),
		new MonitoringParameter("EEG_AMPL3"),
		new MonitoringParameter("EEG_AMPL4") 
	};

    public static final MonitoringParameter SEF[] = 
    { 	null, 
        new MonitoringParameter("EEG_SEF1"),
        new MonitoringParameter("EEG_SEF2"),
        new MonitoringParameter("EEG_SEF3"),
        new MonitoringParameter("EEG_SEF4") 
    };
    
    public static final MonitoringParameter MF[] = 
    { 	null, 
        new MonitoringParameter("EEG_MF1"),
        new MonitoringParameter("EEG_MF2"),
        new MonitoringParameter("EEG_MF3"),
        new MonitoringParameter("EEG_MF4") 
    };

	// power
	
    public static final MonitoringParameter DELTA_PROC[] = 
    { 	null, 
        new MonitoringParameter("EEG_DELTA_PROC1"),
        new MonitoringParameter("EEG_DELTA_PROC2"),
        new MonitoringParameter("EEG_DELTA_PROC3"),
        new MonitoringParameter("EEG_DELTA_PROC4") 
    };

    public static final MonitoringParameter THETA_PROC[] = 
    { 	null, 
        new MonitoringParameter("EEG_THETA_PROC1"),
        new MonitoringParameter("EEG_THETA_PROC2"),
        new MonitoringParameter("EEG_THETA_PROC3"),
        new MonitoringParameter("EEG_THETA_PROC4") 
    };

    public static final MonitoringParameter ALPHA_PROC[] = 
    { 	null, 
        new MonitoringParameter("EEG_ALPHA_PROC1"),
        new MonitoringParameter("EEG_ALPHA_PROC2"),
        new MonitoringParameter("EEG_ALPHA_PROC3"),
        new MonitoringParameter("EEG_ALPHA_PROC4") 
    };

    public static final MonitoringParameter BETA_PROC[] = 
    { 	null, 
        new MonitoringParameter("EEG_BETA_PROC1"),
        new MonitoringParameter("EEG_BETA_PROC2"),
        new MonitoringParameter("EEG_BETA_PROC3"),
        new MonitoringParameter("EEG_BETA_PROC4") 
    };

    public static final MonitoringParameter BSR[] = 
    { 	null, 
        new MonitoringParameter("EEG_BSR1"),
        new MonitoringParameter("EEG_BSR2"),
        new MonitoringParameter("EEG_BSR3"),
        new MonitoringParameter("EEG_BSR4") 
    };   

	/**
	 * There is one trend scale per measurement, not one per channel.
	 */
	public static final ScaleParameter EEG_WAVE_SCALE = new ScaleParameter("EEG_WAVE_SCALE");

	public static final ScaleParameter FEMG_TREND_SCALE = new ScaleParameter(
			"FEMG_TREND_SCALE");

    public static final ScaleParameter SEF_TREND_SCALE = new ScaleParameter(
	            "SEF_TREND_SCALE");
	
	public static final ScaleParameter AMPL_TREND_SCALE = new ScaleParameter(
			"AMPL_TREND_SCALE");

    public static final ScaleParameter MF_TREND_SCALE = new ScaleParameter(
	        "MF_TREND_SCALE");
	

    public static final ScaleParameter DELTA_TREND_SCALE = new ScaleParameter(
        "DELTA_TREND_SCALE");
    
    public static final ScaleParameter ALPHA_TREND_SCALE = new ScaleParameter(
        "ALPHA_TREND_SCALE");
    
    public static final ScaleParameter THETA_TREND_SCALE = new ScaleParameter(
        "THETA_TREND_SCALE");
    
    public static final ScaleParameter BETA_TREND_SCALE = new ScaleParameter(
        "BETA_TREND_SCALE");    
    
    /**
     * EntropyParameters has a constant of the same name with the key ENT_BSR_TREND_SCALE, so the
     * two keys differ. A type that implements both interfaces must qualify the name, because Java
     * rejects an ambiguous simple field reference.
     */
    public static final ScaleParameter BSR_TREND_SCALE = new ScaleParameter(
        "BSR_TREND_SCALE");
    
    // system state
    
    public static final EEGStatusParameter EEG_STATUS[] = 
    {
        new EEGStatusParameter("EEG_STATUS_GENERAL"),
        new EEGStatusParameter("EEG_STATUS_1"),
        new EEGStatusParameter("EEG_STATUS_2"),
        new EEGStatusParameter("EEG_STATUS_3"),
        new EEGStatusParameter("EEG_STATUS_4")
    };
    
    /**
     * This is the same object as EEG_STATUS[0], so it has the same key, EEG_STATUS_GENERAL.
     * Channel statuses are at indices 1 to 4.
     */
    public static final EEGStatusParameter EEG_STATUS_GENERAL = EEG_STATUS[0];
    
    /**
     * These are the electrode labels per channel, plus COMMON_REFERENCE below. Each is constructed
     * with (short)-1 as its second argument, and index 0 is null here as well.
     */
    public static final EEGMontageLabelParameter EEG_MONTAGE_POS[] = 
    {
        null,
        new EEGMontageLabelParameter("EEG_MONTAGE_POS_1",(short)-1),
        new EEGMontageLabelParameter("EEG_MONTAGE_POS_2",(short)-1),
        new EEGMontageLabelParameter("EEG_MONTAGE_POS_3",(short)-1),
        new EEGMontageLabelParameter("EEG_MONTAGE_POS_4",(short)-1)
    };
    
    public static final EEGMontageLabelParameter EEG_MONTAGE_NEG[] = 
    {
        null,
        new EEGMontageLabelParameter("EEG_MONTAGE_NEG_1",(short)-1),
        new EEGMontageLabelParameter("EEG_MONTAGE_NEG_2",(short)-1),
        new EEGMontageLabelParameter("EEG_MONTAGE_NEG_3",(short)-1),
        new EEGMontageLabelParameter("EEG_MONTAGE_NEG_4",(short)-1)
    };
    
    public static final EEGMontageLabelParameter COMMON_REFERENCE = new EEGMontageLabelParameter(
            "EEG_COMMON_REF",(short)-1);
    
    /**
     * The two numeric parameters differ only in their key and in the short passed to the
     * constructor, 1 or 2.
     */
    public static final EEGNumericParameter EEG_NUMERIC1 = new EEGNumericParameter(
            "EEG_NUMERIC1",(short)1);
    public static final EEGNumericParameter EEG_NUMERIC2 = new EEGNumericParameter(
            "EEG_NUMERIC2",(short)2);

    /**
     * This flag is constructed with false as its second argument.
     */
    public static final BooleanParameter EEG_BIP_MEASUREMENT_TYPE = new BooleanParameter(
            "EEG_BIP_MEASUREMENT",false);
    
}
