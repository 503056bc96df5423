package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the "T1" label for the NMT box.
 *
 */
public class NMTT1LabelFormatter 
	extends FormatterBase
	implements Formatter, MonitoringConstants, NMTParameters {

	/**
	 * Standard constructor 
	 * @param texts localized strings, must not be null.
	 */
	public NMTT1LabelFormatter(Texts texts) {
		super(texts);
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#format(ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		// The T1 label is shown only when T1 is at least -32000; lower values give an empty
		// string.
		if (T1.getShort(values) >= DATA_FIRST_VALID) {
			return texts.get("WV_NMT_T1");
		}
		return "";
	}

	public Enumeration getRequiredParameters() {
		return new ArrayEnumeration(new Parameter[] { T1 });
	}
}
