/*
 * Builds the electrode label for one EEG channel from montage bytes in the container, as two
 * localized electrode names joined by '-'. A channel measured against the common reference shows
 * the positive electrode and the reference. A bipolar measurement, or a missing reference, shows
 * the positive and negative electrodes. If either needed electrode is unknown, it falls back to
 * the WV_EEG text followed by the channel number.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class EEGMontageLabelFormatter extends FormatterBase implements EEGParameters {

	private final int channel;
	
	public EEGMontageLabelFormatter(final Texts texts, final int channel) {
		super(texts);
		this.channel=channel;
	}
	
	public String format(final ParameterValueContainer container) {
		final String montage1 = getTextKey(EEG_MONTAGE_POS[channel].getByte(container));
		final String montage2 = getTextKey(EEG_MONTAGE_NEG[channel].getByte(container));
		final String reference = getTextKey(COMMON_REFERENCE.getByte(container));
		final boolean isBipolar = EEG_BIP_MEASUREMENT_TYPE.getBoolean(container);
		
		// For example, with the bipolar flag clear, positive byte 5 and reference byte 9, this
		// branch is skipped. The result is the texts for WV_EEG_MONT_F3 and WV_EEG_MONT_A1 joined
		// by '-'.
		if ((montage1 == null) || (reference == null) || isBipolar) {
			if ((montage1 == null) || (montage2 == null)) {
				return texts.get("WV_EEG")+channel;				
			}
			return texts.get(montage1)+'-'+texts.get(montage2);
		}
		
		return texts.get(montage1)+'-'+texts.get(reference);	
	}

	/**
	 * Byte -1 and any value outside 0..26 give null, which format treats as an unknown electrode.
	 */
	private static String getTextKey(final byte montage) {
		switch (montage) {
		case 0:
			return "WV_EEG_MONT_NONE";
		case 1:
			return "WV_EEG_MONT_Fp1";
		case 2:
			return "WV_EEG_MONT_Fpz";
		case 3:
			return "WV_EEG_MONT_Fp2";
		case 4:
			return "WV_EEG_MONT_F7";
		case 5:
			return "WV_EEG_MONT_F3";
		case 6:
			return "WV_EEG_MONT_Fz";
		case 7:
			return "WV_EEG_MONT_F4";
		case 8:
			return "WV_EEG_MONT_F8";
		case 9:
			return "WV_EEG_MONT_A1";
		case 10:
			return "WV_EEG_MONT_T3";
		case 11:
			return "WV_EEG_MONT_C3";
		case 12:
			return "WV_EEG_MONT_Cz";
		case 13:
			return "WV_EEG_MONT_C4";
		case 14:
			return "WV_EEG_MONT_T4";
		case 15:
			return "WV_EEG_MONT_A2";
		case 16:
			return "WV_EEG_MONT_T5";
		case 17:
			return "WV_EEG_MONT_P3";
		case 18:
			return "WV_EEG_MONT_Pz";
		case 19:
			return "WV_EEG_MONT_P4";
		case 20:
			return "WV_EEG_MONT_T6";
		case 21:
			return "WV_EEG_MONT_01";
		case 22:
			return "WV_EEG_MONT_02";
		case 23:
			return "WV_EEG_MONT_C3a";
		case 24:
			return "WV_EEG_MONT_Cza";
		case 25:
			return "WV_EEG_MONT_C4a";	
		case 26:
			return "WV_EEG_MONT_C5S";				
		case -1:
			return null;
		}
		
		return null;
	}
	
	/* (non-Javadoc)
	 * @see com.obsavio.monitoring.format.Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		return new ArrayEnumeration(new Parameter[]{
				EEG_MONTAGE_POS[channel],
				EEG_MONTAGE_NEG[channel],
				COMMON_REFERENCE, EEG_BIP_MEASUREMENT_TYPE
		});
	}
}
