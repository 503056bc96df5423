/*
 * Static registry of wave types. Each constant is built either by a specialised type class or by
 * WaveformTypeImpl with an explicit code, unit and scaling factor. A static initializer loads
 * every entry of SUPPORTED_WAVES into a table keyed by type code, and getWaveformType reads that
 * table. Only constants listed in SUPPORTED_WAVES can be found, so a new constant has to be added
 * there too.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.units.CmH2O;
import com.obsavio.monitoring.units.LitresPerMinute;
import com.obsavio.monitoring.units.Ohm;
import com.obsavio.monitoring.units.Percentage;
import com.obsavio.monitoring.units.UnknownUnit;
import com.obsavio.util.PureHashtable;

public class WaveformTypes {

    /**
     * ECG types from the user-lead factory for indices 1 to 3; their codes come from that factory.
     */
    public static final ECGWaveformType WAVE_ECG1 = ECGWaveformType.createECGUserLeadBasedWaveformType(1);
    public static final ECGWaveformType WAVE_ECG2 = ECGWaveformType.createECGUserLeadBasedWaveformType(2);
    public static final ECGWaveformType WAVE_ECG3 = ECGWaveformType.createECGUserLeadBasedWaveformType(3);

    /**
     * INVP types by channel number; their codes are set inside INVPWaveformType.
     */
    public static final INVPWaveformType WAVE_INVP1 = new INVPWaveformType(1);
    public static final INVPWaveformType WAVE_INVP2 = new INVPWaveformType(2);
    public static final INVPWaveformType WAVE_INVP3 = new INVPWaveformType(3);
    public static final INVPWaveformType WAVE_INVP4 = new INVPWaveformType(4);

    /**
     * Explicit codes 8 to 15; the scaling factor 100 is stored as given and returned by
     * getScalingFactor.
     */
    public static final WaveformType WAVE_PLETH = new WaveformTypeImpl(8, Percentage.INSTANCE, 100);
    public static final WaveformType WAVE_CO2 = new WaveformTypeImpl(9, Percentage.INSTANCE, 100);
    public static final WaveformType WAVE_O2 = new WaveformTypeImpl(10, Percentage.INSTANCE, 100);
    public static final WaveformType WAVE_N2O = new WaveformTypeImpl(11, Percentage.INSTANCE, 100);
    public static final WaveformType WAVE_AA = new WaveformTypeImpl(12, Percentage.INSTANCE, 100);
    public static final WaveformType WAVE_PAW = new WaveformTypeImpl(13, CmH2O.INSTANCE, 100);
    public static final WaveformType WAVE_FLOW = new WaveformTypeImpl(14, LitresPerMinute.INSTANCE, 100);
    public static final WaveformType WAVE_RESP = new WaveformTypeImpl(15, Ohm.INSTANCE, 100);
    public static final INVPWaveformType WAVE_INVP5 = new INVPWaveformType(5);
    public static final INVPWaveformType WAVE_INVP6 = new INVPWaveformType(6);

    public static final EEGWaveformType WAVE_EEG1 = new EEGWaveformType(1);
    public static final EEGWaveformType WAVE_EEG2 = new EEGWaveformType(2);
    public static final EEGWaveformType WAVE_EEG3 = new EEGWaveformType(3);
    public static final EEGWaveformType WAVE_EEG4 = new EEGWaveformType(4);

    /**
     * Codes written in hex; these carry UnknownUnit and a scaling factor of 1.
     */
    public static final WaveformType WAVE_ENT_100 = new WaveformTypeImpl(0x20, UnknownUnit.INSTANCE, 1);
    public static final WaveformType WAVE_ENT_400 = new WaveformTypeImpl(0x21, UnknownUnit.INSTANCE, 1);

    /**
     * Lead-based ECG types; the factory arguments are not in declaration order (V1 takes 8, AVR 4,
     * AVL 5, AVF 6).
     */
    public static final ECGWaveformType WAVE_ECG_LEAD_I = ECGWaveformType.createECGLeadBasedWaveformType(1);
    public static final ECGWaveformType WAVE_ECG_LEAD_II = ECGWaveformType.createECGLeadBasedWaveformType(2);
    public static final ECGWaveformType WAVE_ECG_LEAD_III = ECGWaveformType.createECGLeadBasedWaveformType(3);
    public static final ECGWaveformType WAVE_ECG_LEAD_V1 = ECGWaveformType.createECGLeadBasedWaveformType(8);
    public static final ECGWaveformType WAVE_ECG_LEAD_AVR = ECGWaveformType.createECGLeadBasedWaveformType(4);
    public static final ECGWaveformType WAVE_ECG_LEAD_AVF = ECGWaveformType.createECGLeadBasedWaveformType(6);
    public static final ECGWaveformType WAVE_ECG_LEAD_AVL = ECGWaveformType.createECGLeadBasedWaveformType(5);
    public static final ECGWaveformType WAVE_ECG_LEAD_V2 = ECGWaveformType.createECGLeadBasedWaveformType(9);
    public static final ECGWaveformType WAVE_ECG_LEAD_V3 = ECGWaveformType.createECGLeadBasedWaveformType(10);
    public static final ECGWaveformType WAVE_ECG_LEAD_V4 = ECGWaveformType.createECGLeadBasedWaveformType(11);
    public static final ECGWaveformType WAVE_ECG_LEAD_V5 = ECGWaveformType.createECGLeadBasedWaveformType(12);
    public static final ECGWaveformType WAVE_ECG_LEAD_V6 = ECGWaveformType.createECGLeadBasedWaveformType(13);

    public static final INVPWaveformType WAVE_INVP7 = new INVPWaveformType(7);
    public static final INVPWaveformType WAVE_INVP8 = new INVPWaveformType(8);
    public static final WaveformType WAVE_PLETH2 = new WaveformTypeImpl(0x26, Percentage.INSTANCE, 100);

    public static final WaveformType WAVE_ECG_PACER = new WaveformTypeImpl(0x5E, UnknownUnit.INSTANCE, 1);

    /**
     * Maps each type code returned by getWaveType to its WaveformType instance.
     */
    private static final PureHashtable types = new PureHashtable();
    /**
     * Declared after all the constants, so Java's textual initialization order guarantees none of
     * these elements is null.
     */
    private static final WaveformType SUPPORTED_WAVES[] = new WaveformType[] {WAVE_ECG1, WAVE_ECG2, WAVE_ECG3, WAVE_INVP1,
                                                                              WAVE_INVP2, WAVE_INVP3, WAVE_INVP4, WAVE_PLETH,
                                                                              WAVE_CO2, WAVE_O2, WAVE_AA, WAVE_PAW, WAVE_FLOW,
                                                                              WAVE_RESP, WAVE_INVP5, WAVE_INVP6, WAVE_EEG1,
                                                                              WAVE_EEG2, WAVE_EEG3, WAVE_EEG4,
                                                                              WAVE_ENT_100, WAVE_ENT_400,
                                                                              WAVE_ECG_LEAD_I, WAVE_ECG_LEAD_II,
                                                                              WAVE_ECG_LEAD_III, WAVE_ECG_LEAD_AVR,
                                                                              WAVE_ECG_LEAD_AVF, WAVE_ECG_LEAD_AVL,
                                                                              WAVE_ECG_LEAD_V1,
                                                                              WAVE_ECG_LEAD_V2, WAVE_ECG_LEAD_V3,
                                                                              WAVE_ECG_LEAD_V4, WAVE_ECG_LEAD_V5,
                                                                              WAVE_ECG_LEAD_V6,
                                                                              WAVE_ECG_PACER, WAVE_INVP7, WAVE_INVP8,
                                                                              WAVE_PLETH2};

    static {
        // Runs after the field initializers above, so SUPPORTED_WAVES and types both exist when it
        // fills the table.
        for (int i = 0; i < SUPPORTED_WAVES.length; i++) {
            final WaveformType type = SUPPORTED_WAVES[i];
            types.put(type.getWaveType(), type);
        }
    }

    public static WaveformType getWaveformType(int waveType) {
        // Codes missing from the table throw IllegalArgumentException instead of returning null.
        WaveformType type = (WaveformType) types.get(waveType);
        if (type == null) {
            throw new IllegalArgumentException("Unknown waveType " + waveType);
        }
        return type;
    }
}
