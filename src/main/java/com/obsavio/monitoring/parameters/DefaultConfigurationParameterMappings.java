/*
 * Holds a fixed table that ties each unit and trend-scale parameter to a group and key in external
 * configuration data, and installs one mapping controller per table entry on a parameter
 * controller manager. apply builds each controller from the manager's remote provider, the table
 * entry and the given Configuration. getMonitorWithConfigurationParametersMapped wraps a monitor,
 * runs apply on the wrapper's own manager, and can then subscribe and unsubscribe each mapped
 * parameter once. The table is one static array shared by every caller, and apply has to run
 * before any of those subscriptions.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.ControlledMonitorWrapper;
import com.obsavio.monitoring.Monitor;
import com.obsavio.util.Configuration;
import com.obsavio.util.parameter.ConfigurationParameterMapping;
import com.obsavio.util.parameter.ConfigurationParameterMappingController;
import com.obsavio.util.parameter.DummySubscriber;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterControllerManager;

/**
 * Parameter mappings between "local" configuration parameters and 
 * parameters from "external" translations or configuration data.
 * 
 * Requires following resources from an external bundle:
 * <ul>
 * <li>Units/UNIT_BP
 * <li>Units/UNIT_EE
 * <li>Units/UNIT_PACO2
 * <li>Units/UNIT_HEIGHT
 * <li>Units/UNIT_WEIGHT
 * <li>Trend/SCALE_PVC
 * <li>Trend/SCALE_HR
 * <li>Trend/SCALE_ST
 * <li>Trend/SCALE_VO2
 * <li>Trend/SCALE_EE
 * <li>Trend/SCALE_RQ
 * <li>Trend/SCALE_PGCO2
 * <li>Trend/SCALE_PCWP
 * <li>Trend/SCALE_CARDIAC_OUTPUT
 * <li>Trend/SCALE_CPP
 * <li>Trend/SCALE_NIBP
 * <li>Trend/SCALE_SPO2
 * <li>Trend/SCALE_SVO2
 * <li>Trend/SCALE_PLETH
 * <li>Trend/SCALE_T1
 * <li>Trend/SCALE_T2
 * <li>Trend/SCALE_T3
 * <li>Trend/SCALE_T4
 * <li>Trend/SCALE_TBLOOD
 * <li>Trend/SCALE_O2
 * <li>Trend/SCALE_N2O
 * <li>Trend/SCALE_BAL
 * <li>Trend/SCALE_RR
 * <li>Trend/SCALE_SEF
 * <li>Trend/SCALE_FEMG
 * <li>Trend/SCALE_AMPL
 * <li>Trend/SCALE_MF
 * <li>Trend/SCALE_BSR
 * <li>Trend/SCALE_DELTAPROC
 * <li>Trend/SCALE_NMT_T1
 * <li>Trend/SCALE_RATIO
 * <li>Trend/SCALE_PTC
 * <li>Trend/SCALE_COUNT 
 * <li>Trend/SCALE_RE 
 * <li>Trend/SCALE_SE
 * <li>Trend/SCALE_ENT_BSR
 * </ul>
 */
public class DefaultConfigurationParameterMappings {
    
        
    /**
     * Each entry pairs one parameter with a group, "Units" or "Trend", and a key within that
     * group. Keys need not be unique: the alpha, beta, delta and theta trend scales all use
     * SCALE_DELTAPROC, so all four are wired to the same external key. Only temperature scale
     * indices 1 to 4 are mapped, so any element at index 0 is left out. Adding an entry here is
     * enough for both apply and the monitor wrapper to pick it up.
     */
    private static final ConfigurationParameterMapping[] mappings = new ConfigurationParameterMapping[] {
        new ConfigurationParameterMapping(PressureParameters.BLOOD_PRESSURE_UNIT, "Units", "UNIT_BP"),
        new ConfigurationParameterMapping(GasExchangeParameters.EE_UNIT, "Units", "UNIT_EE"),
        new ConfigurationParameterMapping(TonometryParameters.PACO2_UNIT, "Units",  "UNIT_PACO2"),
        new ConfigurationParameterMapping(PatientInfoParameters.HEIGHT_UNIT, "Units",  "UNIT_HEIGHT"),
        new ConfigurationParameterMapping(PatientInfoParameters.WEIGHT_UNIT, "Units",  "UNIT_WEIGHT"),


        new ConfigurationParameterMapping(ECGParameters.PVC_TREND_SCALE, "Trend",  "SCALE_PVC"),
        new ConfigurationParameterMapping(ECGParameters.HR_TREND_SCALE, "Trend", "SCALE_HR"),
        new ConfigurationParameterMapping(ECGParameters.ST_TREND_SCALE, "Trend",  "SCALE_ST"),
        
        new ConfigurationParameterMapping(GasExchangeParameters.VO2_TREND_SCALE, "Trend",  "SCALE_VO2"),
        new ConfigurationParameterMapping(GasExchangeParameters.EE_TREND_SCALE, "Trend", "SCALE_EE"),
        new ConfigurationParameterMapping(GasExchangeParameters.RQ_TREND_SCALE, "Trend",  "SCALE_RQ"),

        new ConfigurationParameterMapping(TonometryParameters.PGCO2_TREND_SCALE, "Trend",  "SCALE_PGCO2"),

        new ConfigurationParameterMapping(CardiacOutputParameters.PCWP_TREND_SCALE, "Trend",  "SCALE_PCWP"),
        new ConfigurationParameterMapping(CardiacOutputParameters.CARDIAC_OUTPUT_TREND_SCALE, "Trend", "SCALE_CARDIAC_OUTPUT"),

        new ConfigurationParameterMapping(PressureParameters.CPP_TREND_SCALE, "Trend",  "SCALE_CPP"),
        new ConfigurationParameterMapping(PressureParameters.NIBP_TREND_SCALE, "Trend", "SCALE_NIBP"),

        new ConfigurationParameterMapping(SaturationParameters.SPO2_TREND_SCALE, "Trend", "SCALE_SPO2"),
        new ConfigurationParameterMapping(SaturationParameters.SVO2_TREND_SCALE, "Trend", "SCALE_SVO2"),
        new ConfigurationParameterMapping(SaturationParameters.PLETH_TREND_SCALE, "Trend", "SCALE_PLETH"),

        new ConfigurationParameterMapping(TemperatureParameters.TEMPERATURE_TREND_SCALE[1], "Trend", "SCALE_T1"),
        new ConfigurationParameterMapping(TemperatureParameters.TEMPERATURE_TREND_SCALE[2], "Trend", "SCALE_T2"),
        new ConfigurationParameterMapping(TemperatureParameters.TEMPERATURE_TREND_SCALE[3], "Trend", "SCALE_T3"),
        new ConfigurationParameterMapping(TemperatureParameters.TEMPERATURE_TREND_SCALE[4], "Trend", "SCALE_T4"),
        new ConfigurationParameterMapping(TemperatureParameters.BLOOD_TEMP_TREND_SCALE, "Trend", "SCALE_TBLOOD"),

        new ConfigurationParameterMapping(GasParameters.O2_TREND_SCALE, "Trend", "SCALE_O2"),
        new ConfigurationParameterMapping(GasParameters.N2O_TREND_SCALE, "Trend", "SCALE_N2O"),
        new ConfigurationParameterMapping(GasParameters.BAL_TREND_SCALE, "Trend", "SCALE_BAL"),
                
        new ConfigurationParameterMapping(RRParameters.RR_TREND_SCALE, "Trend", "SCALE_RR"),

        new ConfigurationParameterMapping(EEGParameters.SEF_TREND_SCALE, "Trend", "SCALE_SEF"),
        new ConfigurationParameterMapping(EEGParameters.FEMG_TREND_SCALE, "Trend",  "SCALE_FEMG"),
        new ConfigurationParameterMapping(EEGParameters.AMPL_TREND_SCALE, "Trend", "SCALE_AMPL"),
        new ConfigurationParameterMapping(EEGParameters.MF_TREND_SCALE, "Trend", "SCALE_MF"),
        new ConfigurationParameterMapping(EEGParameters.BSR_TREND_SCALE, "Trend",  "SCALE_BSR"),
        
        new ConfigurationParameterMapping(EEGParameters.ALPHA_TREND_SCALE, "Trend",  "SCALE_DELTAPROC"),
        new ConfigurationParameterMapping(EEGParameters.BETA_TREND_SCALE, "Trend", "SCALE_DELTAPROC"),
        new ConfigurationParameterMapping(EEGParameters.DELTA_TREND_SCALE, "Trend", "SCALE_DELTAPROC"),
        new ConfigurationParameterMapping(EEGParameters.THETA_TREND_SCALE, "Trend",  "SCALE_DELTAPROC"),
        
        new ConfigurationParameterMapping(NMTParameters.T1_TREND_SCALE, "Trend", "SCALE_NMT_T1"),
        new ConfigurationParameterMapping(NMTParameters.RATIO_TREND_SCALE, "Trend", "SCALE_RATIO"),
        new ConfigurationParameterMapping(NMTParameters.PTC_TREND_SCALE, "Trend", "SCALE_PTC"),
        new ConfigurationParameterMapping(NMTParameters.COUNT_TREND_SCALE, "Trend", "SCALE_COUNT"),

        new ConfigurationParameterMapping(EntropyParameters.RE_TREND_SCALE, "Trend", "SCALE_RE"),
        new ConfigurationParameterMapping(EntropyParameters.SE_TREND_SCALE, "Trend", "SCALE_SE"),
        new ConfigurationParameterMapping(EntropyParameters.BSR_TREND_SCALE, "Trend", "SCALE_ENT_BSR")     
    };
    
    /**
     * Returns the default mappings.
     */
    public static ConfigurationParameterMapping[] getMappings() {
        // Returns the static array itself rather than a copy, so a caller that writes into it
        // changes the table for every later apply.
        return mappings;
    }

    /**
     * Apply mappings to given parameter controller manager
     * via configuration parameter mapping controllers.
     */
    public static void apply(ParameterControllerManager pcm, Configuration cfg) {
        // This local shadows the field but refers to the same array.
        ConfigurationParameterMapping[] mappings = DefaultConfigurationParameterMappings.getMappings();
        for (int i = 0; i < mappings.length; i++) {
            final Parameter param = mappings[i].getParameter();
            // Each of the 44 entries gets its own new controller, built from the mapping, the
            // configuration and the remote provider of the same manager it is assigned to.
            pcm.assignParameterController(param, new ConfigurationParameterMappingController(param, pcm.getRemoteProvider(), mappings[i], cfg));
        }        
    }
    
    /**
     * Wraps the given monitor into a controlled monitor with the
     * mapping controllers assigned. Optionally every mapped parameter
     * is subscribed and unsubscribed once with a dummy subscriber.
     * 
     * @return controlled monitor instance   
     */
    public static Monitor getMonitorWithConfigurationParametersMapped(Monitor monitor, Configuration cfg, boolean subscribeConfigurationParameters) {
        // subscribe and unsubscribe configuration parameters for scale params
        final DummySubscriber subcriber = new DummySubscriber();
        ControlledMonitorWrapper mw;
        // The wrapper, not the given monitor, carries the parameter controller manager that apply
        // configures, and it is also what the caller gets back.
        mw = new ControlledMonitorWrapper(monitor);
        // Controllers are assigned before the subscribe loop, so each subscribe below finds a
        // mapping controller already assigned to its parameter.
        DefaultConfigurationParameterMappings.apply(mw.getParameterControllerManager(), cfg);
        // subscribe for controllers to create connection with data object
        final ConfigurationParameterMapping[] mappings = DefaultConfigurationParameterMappings.getMappings();
        for (int i = 0; i < mappings.length; i++) {
            final Parameter param = mappings[i].getParameter();
            // When the flag is false the loop still runs but does nothing, and the result is the
            // wrapper with controllers assigned and no subscription made. One DummySubscriber
            // instance serves all parameters, and each parameter is unsubscribed straight after it
            // is subscribed, so no subscription is left behind.
            if (subscribeConfigurationParameters) {
                mw.subscribe(param, subcriber);
                mw.unsubscribe(param, subcriber);
            }            
        }
        return mw;
    }
        
}
