/*
 * Defines the configuration keys under which monitor parameter colors are stored, and works out
 * which key applies to an invasive-pressure label, an anaesthetic-agent label, the current
 * heart-rate source or the BSR trace. Two static tables, filled when the class loads, map integer
 * label ids to keys, and the lookups only read them. The class implements the pressure-parameter
 * interface so it can use INVP_LABEL without qualification. The heart-rate lookup uses it to turn
 * a source number into a pressure channel's current label, and that label into a key.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.parameters.HRSourceParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.waveform.WaveformConstants;
import com.obsavio.util.Configuration;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.parameter.ParameterValueContainer;

/**
 * Color configuration keys used for monitor parameters.
 */
public class MonitorColorConfiguration implements WaveformConstants, PressureParameters
{
	public static final String ECG = "ECG_COLOR";
	public static final String EEG = "EEG_COLOR";
	public static final String SPO2 = "SPO2_COLOR";
	public static final String SPO2_CH2 = "SPO2_CH2_COLOR";
	public static final String NIBP = "NIBP_COLOR";

	public static final String ART = "ART_COLOR";
	public static final String ABP = "ABP_COLOR";

	public static final String CVP = "CVP_COLOR";
	public static final String PA = "PA_COLOR";
	public static final String RAP = "RAP_COLOR";
	public static final String RVP = "RVP_COLOR";
	public static final String LAP = "LAP_COLOR";
	public static final String ICP = "ICP_COLOR";
	public static final String SP = "SP_COLOR";
	public static final String FEM = "FEM_COLOR";
	public static final String UAC = "UAC_COLOR";
	public static final String UVC = "UVC_COLOR";
	public static final String ICP2 = "ICP2_COLOR";
	public static final String FEMV = "FEMV_COLOR";
	/**
	 * Indexed by pressure channel number from 1 to 8. Slot 0 is null so that channel n sits at
	 * index n.
	 */
	public static final String[] INVP = {null, "P1_COLOR", "P2_COLOR", "P3_COLOR", "P4_COLOR", "P5_COLOR", "P6_COLOR", "P7_COLOR", "P8_COLOR"};

	// Keys are INVP label ids
	private static PureHashtable INVP_LABEL_COLOR_KEYS = new PureHashtable();
	/**
	 * Label ids 0 to 22 each get exactly one entry. Label 0 maps to a plain palette color name
	 * rather than a *_COLOR key.
	 */
	static
	{
		INVP_LABEL_COLOR_KEYS.put(9, INVP[1]);
		INVP_LABEL_COLOR_KEYS.put(10, INVP[2]);
		INVP_LABEL_COLOR_KEYS.put(11, INVP[3]);
		INVP_LABEL_COLOR_KEYS.put(12, INVP[4]);
		INVP_LABEL_COLOR_KEYS.put(13, INVP[5]);
		INVP_LABEL_COLOR_KEYS.put(14, INVP[6]);
		INVP_LABEL_COLOR_KEYS.put(1, ART);
		INVP_LABEL_COLOR_KEYS.put(8, ABP);
		INVP_LABEL_COLOR_KEYS.put(2, CVP);
		INVP_LABEL_COLOR_KEYS.put(3, PA);
		INVP_LABEL_COLOR_KEYS.put(4, RAP);
		INVP_LABEL_COLOR_KEYS.put(5, RVP);
		INVP_LABEL_COLOR_KEYS.put(6, LAP);
		INVP_LABEL_COLOR_KEYS.put(7, ICP);
		INVP_LABEL_COLOR_KEYS.put(15, SP);
		INVP_LABEL_COLOR_KEYS.put(16, FEM);
		INVP_LABEL_COLOR_KEYS.put(17, UAC);
		INVP_LABEL_COLOR_KEYS.put(18, UVC);
		INVP_LABEL_COLOR_KEYS.put(19, ICP2);
		INVP_LABEL_COLOR_KEYS.put(20, INVP[7]);
		INVP_LABEL_COLOR_KEYS.put(21, INVP[8]);
		INVP_LABEL_COLOR_KEYS.put(22, FEMV);
		INVP_LABEL_COLOR_KEYS.put(0, "RED");
	}

	/**
	 * Unlike the agent lookup, this rejects a label with no entry, so any key it returns is
	 * non-null. For example, label 8 gives ABP_COLOR and label 23 throws IllegalArgumentException.
	 */
	static public String getInvpColorKey(int invpLabel)
	{
		String colorKey = (String) INVP_LABEL_COLOR_KEYS.get(invpLabel);
		if (colorKey == null)
		{
			throw new IllegalArgumentException("Unknown INVP label: " + invpLabel);
		}
		return colorKey;
	}

	// Keys are anaesthetic agent label ids
	static private PureHashtable AA_LABEL_COLOR_KEYS = new PureHashtable();
	/**
	 * Agent labels 0 to 6 map directly to palette color names, and labels 0 and 1 both give WHITE.
	 */
	static
	{
		AA_LABEL_COLOR_KEYS.put(5, "BLUE");
		AA_LABEL_COLOR_KEYS.put(3, "ORANGE");
		AA_LABEL_COLOR_KEYS.put(2, "RED");
		AA_LABEL_COLOR_KEYS.put(4, "VIOLET");
		AA_LABEL_COLOR_KEYS.put(6, "YELLOW");
		AA_LABEL_COLOR_KEYS.put(1, "WHITE");
		AA_LABEL_COLOR_KEYS.put(0, "WHITE");
	}

	static public String getAAColorKey(int aaLabel)
	{
		return (String) AA_LABEL_COLOR_KEYS.get(aaLabel);
	}

	public static final String CO2 = "CO2_COLOR";
	public static final String O2 = "O2_COLOR";
	public static final String N2O = "N2O_COLOR";

	public static final String SVO2 = "SVO2_COLOR";
	public static final String C_O = "C_O_COLOR";
	public static final String PGCO2 = "PGCO2_COLOR";

	public static final String PAW = "PAW_COLOR";
	public static final String FLOW = "FLOW_COLOR";
	public static final String RESP = "RESP_COLOR";

	public static final String TEMP = "TEMP_COLOR";
	public static final String ENTROPY = "ENTROPY_COLOR";

	/**
	 * Returns ECG when parameterValues is null or when the source number has no case, such as 9.
	 * Sources 2 to 5, 7, 8, 10 and 11 pick pressure channels 1 to 8 in that order. The key follows
	 * that channel's current label: for source 7, relabelling channel 5 changes the heart-rate
	 * color. An unmapped label on that channel makes getInvpColorKey throw.
	 */
	static public String getHrSourceColorKey( ParameterValueContainer parameterValues, HRSourceParameter hrSourceParameter )
	{
		if (parameterValues != null)
		{
			switch (hrSourceParameter.getHRSource(parameterValues))
			{
				case 1:
					return ECG;
				case 2:
					return getInvpColorKey(INVP_LABEL[1].getLabel(parameterValues));
				case 3:
					return getInvpColorKey(INVP_LABEL[2].getLabel(parameterValues));
				case 4:
					return getInvpColorKey(INVP_LABEL[3].getLabel(parameterValues));
				case 5:
					return getInvpColorKey(INVP_LABEL[4].getLabel(parameterValues));
				case 6:
					return SPO2;
				case 7:
					return getInvpColorKey(INVP_LABEL[5].getLabel(parameterValues));
				case 8:
					return getInvpColorKey(INVP_LABEL[6].getLabel(parameterValues));
				case 10:
					return getInvpColorKey(INVP_LABEL[7].getLabel(parameterValues));
				case 11:
					return getInvpColorKey(INVP_LABEL[8].getLabel(parameterValues));
				case 12:
					return SPO2_CH2;
			}
		}
		return ECG;
	}

	/**
	 * Reads the entropy color from the Colors section and returns a name that always differs from
	 * it: GREEN when entropy is BLUE, otherwise BLUE.
	 */
	public static String getBsrColorKey( Configuration colorConfig )
	{
		return "BLUE".equals(colorConfig.getString("Colors", ENTROPY)) ? "GREEN" : "BLUE";
	}
}
