/*
 * Maps a pressure channel's label to the resource key naming its trend display, systolic/diastolic
 * or mean, using INVPFormatter's trend format table.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;

public class INVPNumericTrendFormatFormatter extends LabelFormatter implements
    PressureParameters
{
	public INVPNumericTrendFormatFormatter(int parameterIndex, Texts texts)
	{
		super(INVP_LABEL[parameterIndex], texts);
	}

	public String formatNonLocalized(int label)
	{
		// Trend format 1 gives the systolic/diastolic key and 2 gives the mean key; unknown labels
		// already throw inside getINVPFormat.
		switch (INVPFormatter.getINVPTrendFormat(label))
		{
			case 1:
				return "WV_SYS_DIA_TREND";
			case 2:
				return "WV_MEAN_TREND";
			default:
				throw new IllegalArgumentException("Unknown INVP label: " + label);
		}
	}
}
