/*
 * Formats invasive pressure readings by choosing systolic, diastolic and mean parameters either by
 * channel index or through INVPParametersByLabel. It also handles a CPP format that shows only
 * CPP_MEAN. The static methods map a pressure label to its display format: 1, 2 or CPP.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.INVPParametersByLabel;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class INVPFormatter extends PressureFormatter implements Formatter, PressureParameters
{
	/**
	 * Serves both as a format code and as a value getINVPFormat can return.
	 */
	public static final int CPP = 3;

	/**
	 *
	 * @param label generic INVP parameter label
	 *        @see com.obsavio.monitoring.parameters.PressureParameters
	 * @param format type of format
	 *        @see com.obsavio.monitoring.format.PressureFormatter
	 */
	public INVPFormatter(int label, int format, Texts texts)
	{
		this(false, label, format, texts);
	}

	public INVPFormatter(int label, int format, boolean showUnit, Texts texts)
	{
		this(false, label, format, showUnit, texts);
	}

	public INVPFormatter(boolean byLabel, int label, int format, Texts texts)
	{
		this(byLabel, label, format, true, texts);
	}

	/**
	 * With byLabel, an unrecognized label throws IllegalArgumentException. Otherwise label indexes
	 * the INVP arrays, except in CPP format, where only meanParameter is assigned (to CPP_MEAN)
	 * and the systolic and diastolic parameters are not set here.
	 */
	public INVPFormatter(boolean byLabel, int label, int format, boolean showUnit, Texts texts)
	{
		super(showUnit, format, texts);

		if(byLabel)
		{
			if(!INVPParametersByLabel.isRecognizedLabel(label))
			{
				throw new IllegalArgumentException("Pressure label " + label + " not recognized by INVPParametersByLabel class");
			}

			sysParameter = INVPParametersByLabel.getSysParameterByLabel(label);
			diaParameter = INVPParametersByLabel.getDiaParameterByLabel(label);
			meanParameter = INVPParametersByLabel.getMeanParameterByLabel(label);
		}
		else
		{
			if (format == CPP)
			{
				meanParameter = CPP_MEAN;
			}
			else
			{
				sysParameter = INVP_SYS[label];
				diaParameter = INVP_DIA[label];
				meanParameter = INVP_MEAN[label];
			}
		}
	}

	/**
	 * Labels 7 and 19 give CPP; the others map to 1 or 2. For example, label 4 gives 2 and label
	 * 16 gives 1. Any label outside 0 to 22 throws IllegalArgumentException.
	 */
	public static int getINVPFormat(int label)
	{
		switch (label)
		{
			case 0:
			case 1:
				return 1;
			case 2:
				return 2;
			case 3:
				return 1;
			case 4:
				return 2;
			case 5:
				return 1;
			case 6:
				return 2;
			case 7:
				return CPP;
			case 8:
			case 9:
				return 1;
			case 10:
			case 11:
				return 2;
			case 12:
			case 13:
			case 14:
			case 16:
				return 1;
			case 15:
				return 2;
			case 17:
				return 1;
			case 18:
				return 2;
			case 19:
				return CPP;
			case 20:
			case 21:
				return 1;
			case 22:
				return 2;
		}
		throw new IllegalArgumentException("Unknown INVP label: " + label);
	}

	/**
	 * For trends, the two CPP labels (7 and 19) use format 2; all other labels, including unknown
	 * ones that throw, go through getINVPFormat.
	 */
	public static int getINVPTrendFormat(int label)
	{
		switch (label)
		{
			case 7:
			case 19:
				return 2;
		}
		return getINVPFormat(label);
	}

	/**
	 * Uses the unit currently held in the container.
	 */
	public String format(ParameterValueContainer parameterValueContainer, int format)
	{
		return format(parameterValueContainer, format, getUnit(parameterValueContainer));
	}

	/**
	 * CPP formats the CPP_MEAN value alone in the given unit; every other format is handled by
	 * PressureFormatter.
	 */
	public String format(ParameterValueContainer parameterValueContainer, int format, Unit unit)
	{
		switch (format)
		{
			case CPP:
				return format(CPP_MEAN.getShort(parameterValueContainer), unit);
			default:
				return super.format(parameterValueContainer, format, unit);
		}
	}

	/**
	 * Uses the format chosen at construction, so a CPP formatter requires only CPP_MEAN.
	 */
	public Enumeration getRequiredParameters()
	{
		switch (this.format)
		{
			case CPP:
				return new UnaryEnumeration(CPP_MEAN);
			default:
				return super.getRequiredParameters();
		}
	}
}
