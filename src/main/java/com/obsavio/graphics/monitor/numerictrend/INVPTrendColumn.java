/*
 * Trend column for one INVP channel, picked by index. Its three header lines are: a localized
 * channel text followed by the channel's current label, a dynamic numeric-format line, and the
 * blood pressure unit. Values are formatted with a trend format derived from the label found in
 * the container at call time, so the value format follows the label as it changes.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.monitoring.format.CombinedFormatter;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.format.INVPFormatter;
import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.monitoring.format.INVPNumericTrendFormatFormatter;
import com.obsavio.monitoring.format.StaticFormatter;
import com.obsavio.monitoring.parameters.INVPLabelParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class INVPTrendColumn extends TrendTableParameterColumn {
	
	private final INVPLabelParameter labelParameter;
	
	/**
	 * The index selects both the "WV_P"+index text key and the INVP_LABEL entry, so it must lie
	 * within that array's bounds or construction throws ArrayIndexOutOfBoundsException.
	 */
	public INVPTrendColumn(int index, Texts texts) {
		super(
			new INVPFormatter(index, 4, false, texts),
			new TrendHeader[] {
				getLabelFormatter(texts,index),
				new TrendHeaderDynamic(new INVPNumericTrendFormatFormatter(index, texts)),
				new TrendHeaderUnit(PressureParameters.BLOOD_PRESSURE_UNIT, texts)
			}, "288/288");
		
		labelParameter = PressureParameters.INVP_LABEL[index];	
	}

	/**
	 * Builds the first header line as a static prefix (localized text plus a space) followed by
	 * the live label, e.g. index 1 shows the "WV_P1" text, a space, then the current label.
	 */
	private static TrendHeader getLabelFormatter(Texts texts, int index) {
		Formatter textFormatter = new StaticFormatter(texts.get("WV_P"+index)+" ");
		Formatter labelFormatter = new INVPLabelFormatter(index, texts, false);
		Formatter formatter = new CombinedFormatter(new Formatter[] {textFormatter, labelFormatter});
		
		return new TrendHeaderDynamic(formatter);
	}

	public Enumeration getRequiredConfigurationParameters()
	{
		return super.getRequiredConfigurationParameters();
	}

	/**
	 * Bypasses the plain formatter path: reads the label from info, maps it to a trend format, and
	 * formats the event with that. The cast holds while getFormatter returns the INVPFormatter
	 * given to super.
	 */
	public Object getValue(TrendEvent event, ParameterValueContainer info)
	{
		return ((INVPFormatter)getFormatter()).format(event, INVPFormatter.getINVPTrendFormat(labelParameter.getLabel(info)));
	}
}
