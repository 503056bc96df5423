/*
 * Declares gas constant descriptors, grouped by gas. The groups are: common module state, O2, CO2,
 * N2O, AA, balance gas, scales, the CO2 unit and waveform availability. Each gas follows one
 * pattern: an _ET parameter, an _FI parameter and an _OFF boolean constructed with false. Status
 * comes in three forms: plain booleans, two message parameters and two
 * MultiSourceConditionParameter objects. All objects are created once, at interface
 * initialization, and are identified by their key strings.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.units.Percentage;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.ShortParameter;

public interface GasParameters extends MonitoringConstants
{

    // Common
    public static final MonitoringParameter AMBIENT_PRESSURE = new MonitoringParameter(
            "AMBIENT_PRESSURE");

    public static final BooleanParameter ZEROING = new BooleanParameter(
            "ZEROING", false);

    public static final BooleanParameter CHECK_DFEND = new BooleanParameter(
            "CHECK_DFEND", false);

    public static final BooleanParameter SAMPLE_LINE_BLOCKED = new BooleanParameter(
            "SAMPLE_LINE_BLOCKED", false);

    public static final SAMMSPECMessageParameter SAM_MSPEC_STATUS = 
        new SAMMSPECMessageParameter("SAM_MSPEC_STATUS");
    
    public static final SAMGASMessageParameter SAM_GAS_STATUS =
        new SAMGASMessageParameter("SAM_GAS_STATUS"); 
   
    /**
     * SAMPLE_LINE_BLOCKED above is a plain boolean. BLOCKED_LINE and WARMING_UP are a separate
     * condition type, each with its own key.
     */
    public static final MultiSourceConditionParameter WARMING_UP =
            new MultiSourceConditionParameter("WARMING_UP");

    public static final MultiSourceConditionParameter BLOCKED_LINE =
            new MultiSourceConditionParameter("BLOCKED_LINE");
	
	// Oxygen
	public static final MonitoringParameter O2_ET =
		new MonitoringParameter("O2_ET");
	
	public static final MonitoringParameter O2_FI =
		new MonitoringParameter("O2_FI");

    /**
     * These two inspired-O2 parameters exist alongside O2_FI. FIO2_SOURCE at the end of the
     * interface holds a code whose CO2 and VENT values match their prefixes.
     */
    public static final MonitoringParameter VENT_O2_FI =
        new MonitoringParameter("VENT_O2_FI");
    
    public static final MonitoringParameter CO2_O2_FI =
        new MonitoringParameter("CO2_O2_FI");
	
	public static final BooleanParameter O2_OFF =
		new BooleanParameter("O2_OFF",false);
	
	// CO2
	public static final MonitoringParameter CO2_ET =
		new MonitoringParameter("CO2_ET");
	
	public static final MonitoringParameter CO2_FI =
		new MonitoringParameter("CO2_FI");
	
	public static final BooleanParameter CO2_OFF =
		new BooleanParameter("CO2_OFF",false);
	
	public static final BooleanParameter CO2_DISPLAY_FIO2 =
	    new BooleanParameter("CO2_DISPLAY_FIO2",false);
	
	/**
	 * Constructed with false, like every other boolean in this interface.
	 */
	public static final BooleanParameter CO2_CALIBRATING =
		new BooleanParameter("CO2_CALIBRATING",false);

	// N2O
	public static final MonitoringParameter N2O_ET =
		new MonitoringParameter("N2O_ET");
	
	public static final MonitoringParameter N2O_FI =
		new MonitoringParameter("N2O_FI");
	
	public static final BooleanParameter N2O_OFF =
		new BooleanParameter("N2O_OFF",false);
	
	// AA
	public static final MonitoringParameter AA_ET =
		new MonitoringParameter("AA_ET");
	
	public static final MonitoringParameter AA_FI =
		new MonitoringParameter("AA_FI");
	
	public static final BooleanParameter AA_OFF =
		new BooleanParameter("AA_OFF",false);

    /**
     * MAC_SUM and MAC_AGE_SUM are separate measured parameters. MAC_AGE is a short setting
     * constructed with 0.
     */
    public static final MonitoringParameter MAC_SUM =
        new MonitoringParameter("MAC_SUM");
    
    public static final MonitoringParameter MAC_AGE_SUM =
        new MonitoringParameter("MAC_AGE_SUM");

    public static final ShortParameter MAC_AGE =
        new ShortParameter("MAC_AGE",(short)0);
	
	public static final AATypeParameter AA_TYPE =
		new AATypeParameter("AA_TYPE");

	// Balance gas
	public static final MonitoringParameter BALANCE_GAS_ET =
		new MonitoringParameter("BALANCE_GAS_ET");
	
	public static final MonitoringParameter BALANCE_GAS_FI =
		new MonitoringParameter("BALANCE_GAS_FI");
	
	public static final BooleanParameter BALANCE_GAS_OFF =
		new BooleanParameter("BALANCE_GAS_OFF",false);

	// scales 
	public static final ScaleParameter AA_WAVE_SCALE =
		new ScaleParameter("AA_WAVE_SCALE");
	
	/**
	 * Only AA, CO2 and O2 have wave scales. Balance gas and N2O have trend scales only.
	 */
	public static final ScaleParameter AA_TREND_SCALE =
		new ScaleParameter("AA_TREND_SCALE");

	public static final ScaleParameter CO2_WAVE_SCALE =
		new ScaleParameter("CO2_WAVE_SCALE");
	
	public static final ScaleParameter CO2_TREND_SCALE =
		new ScaleParameter("CO2_TREND_SCALE");

	public static final ScaleParameter O2_WAVE_SCALE =
		new ScaleParameter("O2_WAVE_SCALE");
	
	public static final ScaleParameter O2_TREND_SCALE =
		new ScaleParameter("O2_TREND_SCALE");

	public static final ScaleParameter BAL_TREND_SCALE =
		new ScaleParameter("BAL_TREND_SCALE");

	public static final ScaleParameter N2O_TREND_SCALE =
		new ScaleParameter("N2O_TREND_SCALE");
	
	// units
	public static final UnitParameter CO2_UNIT =
		new UnitParameter("CO2_UNIT",Percentage.INSTANCE);
	
	// waveform
	public static final BooleanParameter CO2_WAVEFORM_NA =
		new BooleanParameter("CO2_WAVEFORM_NA",false);

    /**
     * Holds a FiO2SourceParameter byte: NONE (0) at construction, CO2 (1) or VENT (2).
     */
    public static final FiO2SourceParameter FIO2_SOURCE = 
        new FiO2SourceParameter("FIO2_SOURCE");
}
