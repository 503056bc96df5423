/*
 * Turns the RR_SOURCE code read from a parameter container into the localized name of the
 * respiration rate source, and requests only RR_SOURCE.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   RR source formatter
*/

public class RRSourceFormatter
    extends FormatterBase
    implements Formatter, MonitoringConstants, RRParameters {

    public RRSourceFormatter( Texts texts ) {

        super( texts );
        
    }


    public String format( ParameterValueContainer params ) {
        
        byte source = RR_SOURCE.getRRSource( params );

        // Code 0 gives an empty string without a text lookup. Codes 1 to 4 map to the WV_CO2,
        // WV_IMPEDANCE, WV_RM and WV_VENT keys in that order. Any other byte, including negative
        // ones, throws IllegalArgumentException.
        switch( source ) {
        case 0:
            return "";
        case 1:
            return texts.get( "WV_CO2" );
        case 2:
            return texts.get( "WV_IMPEDANCE" );
        case 3:
            return texts.get( "WV_RM" );
        case 4:
            return texts.get( "WV_VENT" );
        default:
            throw new IllegalArgumentException( "Unknown RR source:" + source );
            
        }

    }


    public Enumeration getRequiredParameters() {

        return new UnaryEnumeration( RR_SOURCE );
        
    }


}
