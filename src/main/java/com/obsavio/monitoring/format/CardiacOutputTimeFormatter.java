/*
 * Formats CARDIAC_OUTPUT_TIME through TimeFormatter, but only when CARDIAC_OUTPUT is valid. In
 * continuous mode it shows the WV_CCO_MODE text instead of a time. The parameter list names all
 * three parameters it reads.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class CardiacOutputTimeFormatter extends TimeFormatter implements CardiacOutputParameters {

    public CardiacOutputTimeFormatter(Texts texts, int style) {
        super(CARDIAC_OUTPUT_TIME, texts, style);
    }
    
    public String format(ParameterValueContainer pvc) {
        // Returned unchanged when the cardiac output is below DATA_FIRST_VALID.
        String s = TimeFormatter.getInvalidTime(texts); // default
        
        if (CARDIAC_OUTPUT.getShort(pvc) >= DATA_FIRST_VALID) { 
            // In continuous mode the CCO mode text replaces the time; otherwise TimeFormatter
            // formats CARDIAC_OUTPUT_TIME.
            s = CONTINUOUS_CARDIAC_OUTPUT.getBoolean(pvc) ? 
	            texts.get("WV_CCO_MODE") : 
	            super.format(pvc);
        }
        
        return s;
    }

    public Enumeration getRequiredParameters() {
        return new ArrayEnumeration(new Parameter[] { CARDIAC_OUTPUT_TIME, 
                CONTINUOUS_CARDIAC_OUTPUT, CARDIAC_OUTPUT } );
    }

}
