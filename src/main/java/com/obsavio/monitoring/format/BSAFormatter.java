/*
 * Formats the BSA parameter as a number with two decimals at scale 100, followed by the WV_M2
 * text.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class BSAFormatter extends FormatterBase {
	
	public BSAFormatter(Texts texts) {
		super(texts);
	}

	public String format(ParameterValueContainer pvc) {
		short bsa = PatientInfoParameters.BSA.getShort(pvc);
		// A value of zero or less gives an empty string.
		if (bsa > 0) {
			return FormatUtil.getNumText(bsa, 100, 2) + " " + texts.get("WV_M2");
		}

		return "";
	}

    public Enumeration getRequiredParameters() {
        return new ArrayEnumeration(new Parameter[] { PatientInfoParameters.BSA } );
    }
}
