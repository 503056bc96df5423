/*
 * Maps the byte SO2_TYPE code to a text key and offers both the raw key and its localized text,
 * starting either from a parameter container or from a given byte. Both localized methods run
 * through formatNonLocalized(byte), so the code-to-key table exists in one place only.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.SaturationParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   SO2 type formatter formats SO2TYPE parameter value
   (from SO2_TYPE) to text either SAO2 or SVO2.
*/

public class SO2TypeFormatter extends FormatterBase
    implements SaturationParameters {

    public SO2TypeFormatter( Texts texts ) {

        super( texts );
        
    }


    // Public methods

    public String format( ParameterValueContainer params ) {

        return texts.get( formatNonLocalized( params ) );

    }


    public String formatNonLocalized( ParameterValueContainer params ) {

        byte type = SO2_TYPE.getSO2Type( params );
        return formatNonLocalized( type );

    }


    public String format( byte type ) {

        return texts.get( formatNonLocalized( type ) );

    }

    
    public String formatNonLocalized( byte type ) {

        // Code 1 gives WV_SAO2 and code 2 gives WV_SVO2. Code -1 gives an empty key, which the
        // localized methods still pass to texts.get. Any other code, 0 included, throws
        // IllegalArgumentException.
        switch( type ) {

        case 1:
            return "WV_SAO2";
        case 2:
            return "WV_SVO2";

        case -1:
            return "";

        default:
            throw new IllegalArgumentException( "Unknown SO2 type:" + type );

        }

    }


    // Formatter overrides

    public Enumeration getRequiredParameters() {

        return new UnaryEnumeration( SO2_TYPE );

    }

}
