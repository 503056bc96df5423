/*
 * Formats a heart rate with whole-number samples, replacing out-of-range readings with fixed "<30"
 * and ">250" strings and, when enabled, showing an asystole text in place of the number. The
 * shorter constructors default to ECGParameters.HR with both the label and asystole shown.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class HRFormatter extends AbstractFormatter
{
	private final MonitoringParameter hrParam;
	/**
	 * Shared by every instance and passed to the superclass as the sample format.
	 */
	private static final SampleFormatter HR_FORMAT = new FixedDecimalsSampleFormatter(1, 0);
	private final boolean showAsystole;

	public HRFormatter(Texts texts)
	{
		this(true, true, texts);
	}

	public HRFormatter(boolean showLabel, boolean showAsystole, Texts texts)
	{
		this(ECGParameters.HR, showLabel, showAsystole, texts);
	}

	public HRFormatter(MonitoringParameter hrParam, boolean showLabel, boolean showAsystole, Texts texts)
	{
		super(HR_FORMAT, showLabel, texts);
		this.showAsystole = showAsystole;
		this.hrParam = hrParam;
	}

	/**
	 * DATA_UNDER_RANGE or any value from 1 to 29 gives "<30"; DATA_OVER_RANGE or any value above
	 * 250 gives ">250"; everything else, including 0 and 30 to 250, goes to the superclass. For
	 * example, 25 gives "<30", 250 is formatted normally and 251 gives ">250".
	 */
	public String format(int value, SampleFormatter formatter, Unit unit)
	{
		if (value == DATA_UNDER_RANGE || value >= 1 && value < 30)
		{
			return "<30";
		}
		else if (value == DATA_OVER_RANGE || value > 250)
		{
			return ">250";
		}
		else
		{
			return super.format(value, formatter, unit);
		}
	}

	public Enumeration getRequiredParameters()
	{
		// ASYSTOLE is required only when format will read it, which happens only when showAsystole
		// is set.
		if (showAsystole)
		{
			return new ArrayEnumeration(new Parameter[] { ECGParameters.ASYSTOLE, hrParam });
		}
		return new UnaryEnumeration(hrParam);
	}


	public String format(ParameterValueContainer parameterValueContainer)
	{
		// An active asystole flag replaces the numeric heart rate with the asystole text.
		boolean asystole = showAsystole && ECGParameters.ASYSTOLE.getBoolean(parameterValueContainer);
		return asystole
				? texts.get("WV_ASY")
				: format(hrParam.getShort(parameterValueContainer), null);
	}
}
