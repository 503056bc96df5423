package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the "PTC" Label for the NMT box.
 *
 */
public class NMTPTCLabelFormatter 
	extends FormatterBase
	implements Formatter, MonitoringConstants, NMTParameters {

	/**
	 * Standard constructor 
	 * @param texts localized strings, must not be null.
	 */
	public NMTPTCLabelFormatter(Texts texts) {
		super(texts);
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#format(ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		// The label is shown only while PTC is at least -32000; below that the result is an empty
		// string.
		if (PTC.getShort(values) >= DATA_FIRST_VALID) {
			return texts.get("WV_PTC");
		}
		return "";
	}

	public Enumeration getRequiredParameters() {
		return new ArrayEnumeration(new Parameter[] { PTC });
	}
}
