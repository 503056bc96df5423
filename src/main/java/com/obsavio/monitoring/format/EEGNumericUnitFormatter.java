/*
 * Shows the unit of whichever EEG reading a numeric parameter selects. formatUnlocalized maps the
 * selection code to a text key or null, and format localizes that key or returns an empty string.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.EEGNumericParameter;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the NUMERIC1/NUMERIC2 EEG parameter into its unit. Drawing the unit
 * from the text resource.
 */
public class EEGNumericUnitFormatter extends FormatterBase implements EEGParameters {

	private final EEGNumericParameter parameter;
	/**
	 * Defaults to true in the two-argument constructor; when set, codes 4 to 7 get no unit.
	 */
	private final boolean noUnitIfLabelContainsUnit;

	public EEGNumericUnitFormatter(final Texts texts, final EEGNumericParameter parameter) {
		this(texts,parameter,true);
	}
	
	public EEGNumericUnitFormatter(final Texts texts, final EEGNumericParameter parameter,final boolean noUnitIfLabelContainsUnit) {
		super(false,texts);
		this.parameter = parameter;
		this.noUnitIfLabelContainsUnit = noUnitIfLabelContainsUnit;
	}

	public String formatUnlocalized(final ParameterValueContainer container) {
		
		final String key;
		switch (parameter.getShort(container)) {
		case 2:
			key = "WV_MICROVOLT";
			break;
		case 1:
		case 3:
			key = "WV_HZ";
			break;
		case 4:
		case 5:
		case 6:
		case 7:
			// Codes 4 to 7 match EEGFormatter's delta, theta, alpha and beta percentages. Code 8
			// (BSR) gets WV_PROS regardless of the flag.
			if (noUnitIfLabelContainsUnit) {
				key = null;
			}else{
				key = "WV_PROS";
			}
			break;
			
		case 8:
			key = "WV_PROS";
			break;
		// Code 0 and any unlisted code give null, so format shows nothing.
		default:
			key = null;
		}

		return key;    
	}
	
	public String format(final ParameterValueContainer container) {
		final String key = formatUnlocalized(container);
		return key != null ? texts.get(key) : "";
	}
	

	
	/* (non-Javadoc)
	 * @see com.obsavio.monitoring.format.Formatter#getRequiredParameters()
	 */
	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(parameter);
	}

}
