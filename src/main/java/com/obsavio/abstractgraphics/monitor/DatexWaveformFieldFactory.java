/*
 * Maps a numeric waveform-type string to the waveform field spec that draws it. Multi-channel
 * families such as ECG, invasive pressure, pleth, EEG and 12-lead ECG get type-aware instances,
 * while single-channel waves are built without a type.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.monitor.waveformfield.Wave12LeadECG;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveAA;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveCO2;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveECG;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveEEG;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveEntropy;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveFlow;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveINVP;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveO2;
import com.obsavio.abstractgraphics.monitor.waveformfield.WavePaw;
import com.obsavio.abstractgraphics.monitor.waveformfield.WavePleth;
import com.obsavio.abstractgraphics.monitor.waveformfield.WaveResp;
import com.obsavio.monitoring.waveform.WaveformConstants;

/**
 * A wave field spec factory based on Datex parameter indexes.
 *
 */
public class DatexWaveformFieldFactory implements WaveformFieldSpecFactory, WaveformConstants {

	/**
	 * {@inheritDoc}
	 */
	public WaveformFieldSpec getWaveformFieldSpec(String type) {
		// A non-numeric string throws NumberFormatException here; there is no fallback.
		int typeInt = Integer.parseInt(type);

		switch (typeInt) {
			case WAVE_ECG1:
			case WAVE_ECG2:
			case WAVE_ECG3:
				// The three ECG channels share WaveECG, and the type picks the channel.
				return new WaveECG(typeInt);
			case WAVE_INVP1:
			case WAVE_INVP2:
			case WAVE_INVP3:
			case WAVE_INVP4:
			case WAVE_INVP5:
			case WAVE_INVP6:
			case WAVE_INVP7:
			case WAVE_INVP8:
				return new WaveINVP(typeInt);
			case WAVE_PLETH:
			case WAVE_PLETH_2:
				// Both pleth channels use one class, told apart by the type.
				return new WavePleth(typeInt);
			case WAVE_CO2:
				return new WaveCO2();
			case WAVE_O2:
				return new WaveO2();
			case WAVE_AA:
				return new WaveAA();
			case WAVE_AWP:
				return new WavePaw();
			case WAVE_FLOW:
				return new WaveFlow();
			case WAVE_RESP:
				return new WaveResp();
			case WAVE_EEG1:
			case WAVE_EEG2:
			case WAVE_EEG3:
			case WAVE_EEG4:
				return new WaveEEG(typeInt);
			case WAVE_ENT_100:
			// The literal 33 selects the same untyped entropy wave as WAVE_ENT_100, so the two
			// cannot be told apart afterwards.
			case 33:
				return new WaveEntropy();
			case WAVE_ECG_LEAD_I:
			case WAVE_ECG_LEAD_II:
			case WAVE_ECG_LEAD_III:
			case WAVE_ECG_LEAD_V1:
			case WAVE_ECG_LEAD_AVR:
			case WAVE_ECG_LEAD_AVF:
			case WAVE_ECG_LEAD_AVL:
			case WAVE_ECG_LEAD_V2:
			case WAVE_ECG_LEAD_V3:
			case WAVE_ECG_LEAD_V4:
			case WAVE_ECG_LEAD_V5:
			case WAVE_ECG_LEAD_V6:
				// Each of the twelve lead constants passes its type so the spec knows which lead
				// to draw.
				return new Wave12LeadECG(typeInt);
			// Unknown types give null, unlike the number-field factory, which falls back to an
			// optional empty field, so callers must check for null.
			default:
				return null;
		}
	}
}
