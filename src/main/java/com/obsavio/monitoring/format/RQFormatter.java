/*
 * Formats RQ with two decimals through the single-parameter path. The over-range and under-range
 * markers are replaced by fixed limit texts with ">" and "<" prefixes.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.resource.Texts;

/**
   RQ formatter
*/

public class RQFormatter extends SingleParameterFormatter
    implements GasExchangeParameters {

    private static final SampleFormatter RQ_FORMAT =
        new FixedDecimalsSampleFormatter( 1000, 2 );

    public RQFormatter( boolean showNoValue,
                        Texts texts ) {
        
        super( RQ, RQ_FORMAT, showNoValue, texts );

    }


    public String format( int value, SampleFormatter format, Unit unit ) {

        // Through RQDependentFormatter, format(values) returns an empty string for these same two
        // markers before the inner formatter runs. Because of that, these limit texts do not
        // appear through that wrapper.
        if( value == DATA_OVER_RANGE ) {

            return ">" + FormatUtil.getNumText( 13, 10, 1 );

        }
        else if( value == DATA_UNDER_RANGE ) {

            return "<" + FormatUtil.getNumText( 6, 10, 1 );
            
        }

        return super.format( value, format, unit );
        
    }
    
}
