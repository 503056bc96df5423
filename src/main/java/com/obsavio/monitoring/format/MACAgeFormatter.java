/*
 * Turns the MAC_AGE reading into display text: the suffix label alone, the number alone, or the
 * number placed in a localized pattern, picked by the mode fixed at construction. Readings of zero
 * or below give an empty string, and MAC_AGE is the only parameter reported as required.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formatter for MAC-Age
 *
 */
public class MACAgeFormatter extends FormatterBase implements GasParameters {
	/** Only the suffix */
	public static final int YEARS_LABEL_ONLY = 1;
	/** Only the value */
	public static final int DIGIT_ONLY = 2;
	/** As number with units */
	public static final int BOTH = 3;
	
	/**
	 * One of YEARS_LABEL_ONLY, DIGIT_ONLY or BOTH; any other value makes format return an empty
	 * string even for a positive age.
	 */
	private final int format;
	
	/**
	 * @param texts
	 */
	public MACAgeFormatter(Texts texts, int format) {
		super(texts);
		this.format = format;
	}

	/**
	 * @see com.obsavio.monitoring.format.ParameterFormatter#format(com.obsavio.util.parameter.ParameterValueContainer)
	 */
	public String format(ParameterValueContainer values) {
		short age = MAC_AGE.getShort(values);
		if (age > 0) {
			switch (format) {
				case YEARS_LABEL_ONLY: return texts.get("WV_MAC_AGE_YEARS");
				case DIGIT_ONLY: return Integer.toString(age);
				case BOTH: return texts.getFormatted("WV_MAC_AGE_YEARS_PATTERN", 
						new Object[] { new Integer(age) });
			}
		}
		return "";
	}

	/**
	 * @see com.obsavio.monitoring.format.ParameterFormatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(MAC_AGE);
	}
}
