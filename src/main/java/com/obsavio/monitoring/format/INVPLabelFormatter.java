/*
 * Maps an invasive pressure channel's label code to a text resource key and, through
 * LabelFormatter, to localized text. It can hide the generic numbered labels by returning an empty
 * key for them.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

public class INVPLabelFormatter extends LabelFormatter implements
    PressureParameters
{
	/**
	 * When false, the generic labels (9 to 14, 20 and 21) produce an empty key, so nothing is
	 * shown.
	 */
	private final boolean showUnlabeled;

	public INVPLabelFormatter(int parameterIndex, Texts texts)
	{
		this(parameterIndex, texts, true);
	}
	/**
	 *
	 * @param parameterIndex INVP parameter index
	 *        @see com.obsavio.monitoring.parameters.PressureParameters
	 */
	public INVPLabelFormatter(int parameterIndex, Texts texts, boolean showUnlabeled)
	{
		// parameterIndex selects the channel's label parameter from INVP_LABEL.
		super(INVP_LABEL[parameterIndex], texts);
		this.showUnlabeled = showUnlabeled;
	}

	/**
	 * @return resource key for the pressure label
	 */

	public String formatNonLocalized(int label)
	{
		// Label 0 always gives an empty key. With showUnlabeled false, label 20 gives "" instead
		// of "WV_P7". An unknown label throws only when it reaches the switch, because unknown
		// values also pass isLabeled.
		if (showUnlabeled || isLabeled(label))
		{
			switch (label)
			{
				case 0:
					return "";
				case 1:
					return "WV_ART";
				case 2:
					return "WV_CVP";
				case 3:
					return "WV_PA";
				case 4:
					return "WV_RAP";
				case 5:
					return "WV_RVP";
				case 6:
					return "WV_LAP";
				case 7:
					return "WV_ICP";
				case 8:
					return "WV_ABP";
				case 9:
					return "WV_P1";
				case 10:
					return "WV_P2";
				case 11:
					return "WV_P3";
				case 12:
					return "WV_P4";
				case 13:
					return "WV_P5";
				case 14:
					return "WV_P6";
				case 15:
					return "WV_INVP_SP";
				case 16:
					return "WV_INVP_FEM";
				case 17:
					return "WV_INVP_UAC";
				case 18:
					return "WV_INVP_UVC";
				case 19:
					return "WV_ICP2";
				case 20:
					return "WV_P7";
				case 21:
					return "WV_P8";
				case 22:
					return "WV_INVP_FEMV";
				default:
					throw new IllegalArgumentException("Unknown INVP label: " + label);
			}
		}
		else return "";
	}

	/**
	 * False only for the generic numbered labels listed; every other value, known or not, counts
	 * as labeled.
	 */
	private static boolean isLabeled(int param)
	{
		return param != 9 && param != 10 && param != 11 && param != 12 &&
				param != 13 && param != 14 && param != 20 && param != 21;
	}
}
