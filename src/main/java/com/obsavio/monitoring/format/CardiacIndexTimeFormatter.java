/*
 * Cardiac output time formatter that first requires a valid CARDIAC_INDEX and then lets the parent
 * check cardiac output validity and continuous mode.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class CardiacIndexTimeFormatter extends CardiacOutputTimeFormatter implements CardiacOutputParameters {

    public CardiacIndexTimeFormatter(Texts texts, int style) {
        super(texts, style);
    }

    public String format(ParameterValueContainer pvc) {
        short ci = CARDIAC_INDEX.getShort(pvc);
        // An invalid index gives the invalid-time text at once, whatever the other parameters
        // hold.
        return ci < DATA_FIRST_VALID ? getInvalidTime(texts) : super.format(pvc);
    }

    /**
     * The three extra parameters are listed because the parent's format reads them.
     */
    public Enumeration getRequiredParameters() {
        return new ArrayEnumeration(new Parameter[] { CARDIAC_OUTPUT_TIME,
                CONTINUOUS_CARDIAC_OUTPUT, CARDIAC_INDEX, CARDIAC_OUTPUT });
    }

}
