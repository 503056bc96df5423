/*
 * Formats CARDIAC_OUTPUT at scale 1000 with two decimals, dropping to one decimal for large
 * values.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.resource.Texts;

public class CardiacOutputFormatter extends SingleParameterFormatter implements CardiacOutputParameters {
    /**
     * Both share scale 1000; 9994 selects two decimals, and 9995 and above select one.
     */
    private static final SampleFormatter CO_FORMAT_SINGLE_DECIMAL = new FixedDecimalsSampleFormatter(1000, 1);
    private static final SampleFormatter CO_FORMAT_DOUBLE_DECIMAL = new FixedDecimalsSampleFormatter(1000, 2);
    
    public CardiacOutputFormatter(boolean showUnit, Texts texts) {
        super(CARDIAC_OUTPUT, CO_FORMAT_DOUBLE_DECIMAL, showUnit, texts);
    }

    public SampleFormatter getSampleFormatter(int sample, Unit unit) {
        return (sample >= 9995) ? CO_FORMAT_SINGLE_DECIMAL : CO_FORMAT_DOUBLE_DECIMAL; // limit formatting to 3 digits and decimal point.
    }
}
