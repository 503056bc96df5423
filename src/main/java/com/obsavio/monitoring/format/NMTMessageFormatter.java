package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.NMTParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the NMT messages in the NMT box.
 *
 */
public class NMTMessageFormatter
	extends FormatterBase
	implements MonitoringConstants, NMTParameters {

	/**
	 * Standard constructor 
	 * @param texts localized strings, must not be null.
	 */
	public NMTMessageFormatter(Texts texts) {
		super(texts);
	}

	/**
	 * @see com.obsavio.monitoring.format.Formatter#format(ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		// The off text appears only when NMT is switched off; in every other state the message is
		// an empty string.
		if (NMT_OFF.getBoolean(values)) {
			return texts.get("WV_MEAS_OFF");
		}
		return "";
	}

	/**
	 * @see Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		// NMT_OFF is the only value read by format.
		return new ArrayEnumeration(new Parameter[] { NMT_OFF });
	}
}
