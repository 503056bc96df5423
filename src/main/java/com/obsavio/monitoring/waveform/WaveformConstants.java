/*
 * Defines the byte codes that identify each waveform type, for use wherever a wave type is stored
 * or compared, such as the wave type byte of a wave event. The constants and the list of supported
 * types are plain values; being interface fields, they are implicitly public, static and final.
 * The interface extends the general monitoring constants, so any class that implements it sees
 * both sets of names without qualification.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.MonitoringConstants;

/**
 * Constants related to wave transfer and processing.
 */
public interface WaveformConstants extends MonitoringConstants {
    /**
     * Code 0 marks the absence of a wave type and is not in the supported list below.
     */
    final static byte WAVE_NONE = 0;

    final static byte WAVE_ECG1 = 1;

    final static byte WAVE_ECG2 = 2;

    final static byte WAVE_ECG3 = 3;

    final static byte WAVE_INVP1 = 4;

    final static byte WAVE_INVP2 = 5;

    final static byte WAVE_INVP3 = 6;

    final static byte WAVE_INVP4 = 7;

    final static byte WAVE_PLETH = 8;

    final static byte WAVE_CO2 = 9;

    final static byte WAVE_O2 = 10;

    final static byte WAVE_AA = 12;

    final static byte WAVE_AWP = 13;

    final static byte WAVE_FLOW = 14;

    final static byte WAVE_RESP = 15;

    final static byte WAVE_INVP5 = 16;

    final static byte WAVE_INVP6 = 17;

    final static byte WAVE_EEG1 = 18;

    final static byte WAVE_EEG2 = 19;

    final static byte WAVE_EEG3 = 20;

    final static byte WAVE_EEG4 = 21;

    final static byte WAVE_ENT_100 = 32;

    final static byte WAVE_INVP7 = 36;

    final static byte WAVE_INVP8 = 37;
    
    final static byte WAVE_PLETH_2 = 38;

    final static byte WAVE_ECG_LEAD_I = 80;

    final static byte WAVE_ECG_LEAD_II = 81;

    final static byte WAVE_ECG_LEAD_III = 82;

    final static byte WAVE_ECG_LEAD_V1 = 83;

    final static byte WAVE_ECG_LEAD_AVR = 84;

    final static byte WAVE_ECG_LEAD_AVF = 85;

    final static byte WAVE_ECG_LEAD_AVL = 86;

    final static byte WAVE_ECG_LEAD_V2 = 87;

    final static byte WAVE_ECG_LEAD_V3 = 88;

    final static byte WAVE_ECG_LEAD_V4 = 89;

    final static byte WAVE_ECG_LEAD_V5 = 90;

    final static byte WAVE_ECG_LEAD_V6 = 91;

    /**
     * The pacer code is defined but left out of the supported list.
     */
    final static byte WAVE_ECG_PACER = 94;

    /**
     * One above the largest code defined here (94), so every code in this interface is below this
     * value.
     */
    final static byte WAVE_COUNT = 95;

    /**
     * Lists the types treated as supported, in ascending code order: every constant from the first
     * ECG code through the last ECG lead, leaving out the none, pacer and count values.
     */
    final static byte[] SUPPORTED_WAVES = new byte[] { WAVE_ECG1, //
        WAVE_ECG2, //
        WAVE_ECG3, //
        WAVE_INVP1, //
        WAVE_INVP2, //
        WAVE_INVP3, //
        WAVE_INVP4, //
        WAVE_PLETH, //
        WAVE_CO2, //
        WAVE_O2, //
        WAVE_AA,//
        WAVE_AWP, //
        WAVE_FLOW, //
        WAVE_RESP,
        WAVE_INVP5, //
        WAVE_INVP6, //
        WAVE_EEG1, //
        WAVE_EEG2, //
        WAVE_EEG3, //
        WAVE_EEG4, //
        WAVE_ENT_100,
        WAVE_INVP7, //
        WAVE_INVP8,
        WAVE_PLETH_2, //
        WAVE_ECG_LEAD_I, //
        WAVE_ECG_LEAD_II,//
        WAVE_ECG_LEAD_III,//
        WAVE_ECG_LEAD_V1,//
        WAVE_ECG_LEAD_AVR, //
        WAVE_ECG_LEAD_AVF, //
        WAVE_ECG_LEAD_AVL, //
        WAVE_ECG_LEAD_V2, //
        WAVE_ECG_LEAD_V3, //
        WAVE_ECG_LEAD_V4, //
        WAVE_ECG_LEAD_V5, //
        WAVE_ECG_LEAD_V6 //         
    };
}
