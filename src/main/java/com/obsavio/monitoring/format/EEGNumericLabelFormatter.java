/*
 * Shows the name of whichever EEG reading a numeric parameter currently selects, by mapping the
 * selection code read from the container to a text key.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.EEGNumericParameter;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the NUMERIC1/NUMERIC2 EEG parameter into its name. Drawing its name
 * from the text resource.
 */
public class EEGNumericLabelFormatter extends FormatterBase implements EEGParameters {

	private final EEGNumericParameter parameter;
	/**
	 * Filled once in the static block and shared by all instances. The codes match EEGFormatter's
	 * reading constants, for example 1 for SEF and 8 for BSR.
	 */
	private final static PureHashtable keys = new PureHashtable();
	static {
		keys.put(6, "WV_EEG_ALPHA");
		keys.put(2, "WV_AMP");
		keys.put(7, "WV_EEG_BETA");
		keys.put(8, "WV_EEG_BSR");
		keys.put(4, "WV_EEG_DELTA");
		keys.put(3, "WV_EEG_MF");
		keys.put(1, "WV_SEF");
		keys.put(5, "WV_EEG_THETA");
	}

	public EEGNumericLabelFormatter(final Texts texts, final EEGNumericParameter parameter) {
		super(false,texts);
		this.parameter = parameter;
	}

	public String format(final ParameterValueContainer container) {
		final short reading = parameter.getShort(container);

		if (reading == 0)
			return "";

		final String key = (String) keys.get(reading);
		if (key != null) {
			return texts.get(key);
		} 
		
		// A code missing from the table is logged as an error on each call and shown as an empty
		// string rather than thrown.
		LogManager.getLogger(this).error("Unknown numeric: " + reading);
		return "";
		
	}

	/* (non-Javadoc)
	 * @see com.obsavio.monitoring.format.Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(parameter);
	}
}
