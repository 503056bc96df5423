/*
 * Label formatter for AA_TYPE that maps the type codes 0 to 6 to text keys and throws for any
 * other code.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.resource.Texts;

public class AATypeFormatter extends LabelFormatter implements MonitoringConstants, GasParameters {
	private final boolean showRecognizedOnly;

	public AATypeFormatter(Texts texts) {
		this(texts, false);
	}
	
	public AATypeFormatter(Texts texts, boolean showRecognizedOnly) {
		super(AA_TYPE, texts);
		this.showRecognizedOnly = showRecognizedOnly;
	}

	public String formatNonLocalized(int sample) {
		switch(sample) {
			case 0:
			case 1 :
				// Codes 0 and 1 share a key; when showRecognizedOnly is set, both give an empty
				// string instead.
				return showRecognizedOnly ? "" : "WV_AA";
			case 2 :
				return "WV_HAL";
			case 3 :
				return "WV_ENF";
			case 4 :
				return "WV_ISO";
			case 5 :
				return "WV_DES";
			case 6 :
				return "WV_SEV";
			default :
				throw new IllegalArgumentException("Unknown AA type:" + sample); 
		}
	}
}
