/*
 * Formats the cardiac output REF parameter as a whole number with no unit parameter, through the
 * generic single-parameter path.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.resource.Texts;

/**
   Ref formatter
*/

public class REFFormatter extends SingleParameterFormatter
    implements CardiacOutputParameters {

    public REFFormatter( boolean showNoValue,
                         Texts texts ) {
        
        super( REF, new FixedDecimalsSampleFormatter( 100, 0 ),
               showNoValue, texts );

    }

}
