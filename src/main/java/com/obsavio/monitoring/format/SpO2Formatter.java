/*
 * Formats a saturation parameter, SPO2 unless another is given, as a whole number with no unit
 * parameter. The constructors chain down to the three-argument form, and showNoValue is true when
 * only Texts is supplied.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;

/**
   SpO2 formatter is used to format SpO2 value.
*/

public class SpO2Formatter extends SingleParameterFormatter
    implements SaturationParameters {

    public SpO2Formatter( Texts texts ) {

        this( true, texts );

    }


    public SpO2Formatter( boolean showNoValue, Texts texts ) {

        this( SPO2, showNoValue, texts );
        
    }


    public SpO2Formatter( MonitoringParameter param, boolean showNoValue,
                          Texts texts ) {

        super( param, new FixedDecimalsSampleFormatter( 100, 0 ),
               showNoValue, texts );
        
    }

}
