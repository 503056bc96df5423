/*
 * Formats the SO2 saturation parameter as a whole number with no unit parameter; the constructor
 * that takes only Texts sets showNoValue to true.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;

/**
   SO2 formatter
*/

public class SO2Formatter extends SingleParameterFormatter
    implements SaturationParameters {

    public SO2Formatter( Texts texts ) {

        this( true, texts );
        
    }


    public SO2Formatter( boolean showNoValue, Texts texts ) {

        super( SO2, new FixedDecimalsSampleFormatter( 100, 0 ),
               showNoValue, texts );

    }

}
