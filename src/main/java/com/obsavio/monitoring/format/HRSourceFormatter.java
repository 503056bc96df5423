/*
 * Turns a heart-rate source value into a label. An unknown source gives empty text, ECG and the
 * two pleth sources give fixed localized texts, and each of the eight blood-pressure sources gives
 * the current label of that invasive pressure channel. The label comes from one INVPLabelFormatter
 * per channel, built once in the constructor.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.HRSourceParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class HRSourceFormatter extends FormatterBase implements MonitoringConstants, PressureParameters
{
	private final HRSourceParameter hrSourceParam;
	/**
	 * Index 0 is null so that the array index equals the channel number; only indices 1 to 8 are
	 * ever read.
	 */
	private final INVPLabelFormatter[] invpLabelFormatter;

	public HRSourceFormatter(Texts texts)
	{
		this(texts, ECGParameters.HR_SOURCE);
	}

	public HRSourceFormatter(Texts texts, HRSourceParameter hrSourceParam)
	{
		super(texts);
		this.hrSourceParam = hrSourceParam;
		invpLabelFormatter = new INVPLabelFormatter[] 
		{
			null,
			new INVPLabelFormatter(1, texts),
			new INVPLabelFormatter(2, texts),
			new INVPLabelFormatter(3, texts),
			new INVPLabelFormatter(4, texts),
			new INVPLabelFormatter(5, texts),
			new INVPLabelFormatter(6, texts),
			new INVPLabelFormatter(7, texts),
			new INVPLabelFormatter(8, texts)
		};
	}

	public String format(ParameterValueContainer parameterValueContainer)
	{
		short source = hrSourceParam.getHRSource(parameterValueContainer);
		// Any source value not listed below throws IllegalArgumentException instead of returning
		// empty text.
		switch (source)
		{
			case HRSourceParameter.UNKNOWN:
				return "";
			case HRSourceParameter.ECG:
				return texts.get("WV_ECG");
			case HRSourceParameter.BP1:
				return invpLabelFormatter[1].format(parameterValueContainer);
			case HRSourceParameter.BP2:
				return invpLabelFormatter[2].format(parameterValueContainer);
			case HRSourceParameter.BP3:
				return invpLabelFormatter[3].format(parameterValueContainer);
			case HRSourceParameter.BP4:
				return invpLabelFormatter[4].format(parameterValueContainer);
			case HRSourceParameter.PLETH:
				return texts.get("WV_PLETH");
			case HRSourceParameter.BP5:
				return invpLabelFormatter[5].format(parameterValueContainer);
			case HRSourceParameter.BP6:
				return invpLabelFormatter[6].format(parameterValueContainer);
			case HRSourceParameter.BP7:
				return invpLabelFormatter[7].format(parameterValueContainer);
			case HRSourceParameter.BP8:
				return invpLabelFormatter[8].format(parameterValueContainer);
			case HRSourceParameter.PLETH2:
				return texts.get("WV_PLETH2");
			default:
				throw new IllegalArgumentException("Unknown HR source: " + source);
		}
	}

	/**
	 * All eight INVP_LABEL parameters are listed whatever the current source is, because any BP
	 * case may read its channel's label.
	 */
	public Enumeration getRequiredParameters()
	{
		return new ArrayEnumeration(new Parameter[]{
			hrSourceParam, 
			INVP_LABEL[1], 
			INVP_LABEL[2],
			INVP_LABEL[3],
			INVP_LABEL[4],
			INVP_LABEL[5],
			INVP_LABEL[6],
			INVP_LABEL[7],
			INVP_LABEL[8]});
	}
}
