/*
 * Formats CARDIAC_INDEX at scale 1000, picking the number of decimals from the raw value, or
 * returns the noValue text when the value is invalid.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class CardiacIndexFormatter extends FormatterBase implements CardiacOutputParameters {
	
	public CardiacIndexFormatter(boolean showUnit, Texts texts) {
		super(showUnit, texts);
	}

	public String format(ParameterValueContainer pvc) {
		short sample = CARDIAC_INDEX.getShort(pvc);
		// Below -32000 means no value. From 9995 up, one decimal is shown; 9994 and below keep
		// two.
		return sample < DATA_FIRST_VALID ? noValue() : FormatUtil.getNumText(sample, 1000,
		        (sample >= 9995) ? 1 : 2);
    }

    /**
     * CARDIAC_INDEX is the only parameter read by format.
     */
    public Enumeration getRequiredParameters() {
        return new ArrayEnumeration(new Parameter[] { CARDIAC_INDEX } );
    }
}
