/*
 * Formats an ST parameter with one decimal and no unit parameter; the parameter is chosen either
 * by ECG channel or passed in directly.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
   Base ST formatter
*/

public class STFormatter extends SingleParameterFormatter {

    public STFormatter( int channel, Texts texts ) {

        this( channel, true, texts );

    }


    public STFormatter( int channel, boolean showNoValue, Texts texts ) {

        // The channel indexes ECGParameters.ST directly, so a channel outside that array throws
        // ArrayIndexOutOfBoundsException during construction.
        this( ECGParameters.ST[ channel ], showNoValue, texts );

    }


    public STFormatter( MonitoringParameter param,
                        boolean showNoValue, Texts texts ) {

        super( param, new FixedDecimalsSampleFormatter( 100, 1 ),
               showNoValue, texts );

    }

}
