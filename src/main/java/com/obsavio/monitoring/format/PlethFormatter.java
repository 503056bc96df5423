/*
 * Formats the IR_AMPLITUDE saturation parameter as a whole number with no unit parameter; the
 * constructor that takes only Texts sets showNoValue to true.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;

/**
   Pleth formatter
*/

public class PlethFormatter extends SingleParameterFormatter
    implements SaturationParameters {

    public PlethFormatter( Texts texts ) {

        this( true, texts );

    }


    public PlethFormatter( boolean showNoValue, Texts texts ) {

        super( IR_AMPLITUDE, new FixedDecimalsSampleFormatter( 100, 0 ),
               showNoValue, texts );

    }

}
