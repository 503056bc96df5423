/*
 * Picks the text for one ECG lead label, fixed at construction, from the flags in the container.
 * UNKNOWN_V_LEAD is checked first, then the lead's derived flag if it has one, and otherwise the
 * plain lead key is used. The keys are resolved once in the constructor and looked up in texts on
 * each format call.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Displays the ECG lead label.
 * Derived leads use the text key with the '_DERIVED' postfix. 
 */
public class ECGLeadLabelFormatter	extends FormatterBase {

	private final BooleanParameter derivedParameter;

	private final String textKey;
	private final String derivedTextKey;
	
	private final String unknownTextKey;
	


	public ECGLeadLabelFormatter(final int leadLabel,final Texts texts) {
		super(false,texts);
		this.derivedParameter = ECGParameters.getDerivedParameter(leadLabel);
		this.textKey = getLabelKey(leadLabel);
	
		this.derivedTextKey = textKey +"_DERIVED"; 
		
		// Only lead label 8 has a text for the unknown-V case; every other label shows an empty
		// string while UNKNOWN_V_LEAD is set.
		this.unknownTextKey = leadLabel == 8 ? "WV_LEAD_V" : null;
	}
	
	private String getLabelKey(int lead) {
		switch (lead) {
		case 1:	
			return "WV_LEAD_I";
		case 2:
			return "WV_LEAD_II";
		case 3:
			return "WV_LEAD_III";
		case 4:		
			return "WV_LEAD_AVR";
		case 5:
			return "WV_LEAD_AVL";
		case 6:
			return "WV_LEAD_AVF";
		case 7:
			return "WV_LEAD_V";	
		case 8:
			return "WV_LEAD_V1";
		case 9:
			return "WV_LEAD_V2";
		case 10:
			return "WV_LEAD_V3";
		case 11:
			return "WV_LEAD_V4";
		case 12:
			return "WV_LEAD_V5";
		case 13:
			return "WV_LEAD_V6";
		case 0:
			return null;
		}
			
		// Labels outside 0..13 throw from the constructor. Label 0 gives a null key, which makes
		// format return an empty string.
		throw new IllegalArgumentException("Unknown lead "+lead);
	}

	public String format(final ParameterValueContainer container) {
		
		if (ECGParameters.UNKNOWN_V_LEAD.getBoolean(container)) {
			return (unknownTextKey == null) ? "" : texts.get(unknownTextKey);
		}
		
		if (textKey == null) return "";
		
		// For example, label 9 with its derived flag set and UNKNOWN_V_LEAD clear gives
		// texts.get("WV_LEAD_V2_DERIVED").
		if ((derivedParameter != null) && derivedParameter.getBoolean(container)) {
			return texts.get(derivedTextKey);
		}
				
		return texts.get(textKey);
	}
	
	public Enumeration getRequiredParameters() {
		if (derivedParameter != null) {
			return new ArrayEnumeration(new Object[] { derivedParameter, ECGParameters.UNKNOWN_V_LEAD });
		}
		return new UnaryEnumeration(ECGParameters.UNKNOWN_V_LEAD);
	}
}
