/*
 * Wraps another formatter and blanks its output whenever the RQ sample holds the under-range or
 * over-range marker. format checks RQ first and calls the inner formatter only after that check.
 * The unit parameter and time dependence come straight from the inner formatter. The required
 * parameters are the inner formatter's plus RQ, so the range check always has its input.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   Used as a decorator to indicate that the inner formatter
   depends on whether RQ is below minimum or over maximum.
   In these cases this formatter will explicitly return "".
*/

public class RQDependentFormatter
    implements GasExchangeParameters, Formatter {

    private final Formatter innerFormatter;


    public RQDependentFormatter( Formatter innerFormatter ) {
        
        this.innerFormatter = innerFormatter;
        
    }


    public String format( ParameterValueContainer values ) {

        if( isRQOutOfRange( values ) ) {

            return "";
            
        }
        else {
            
            return innerFormatter.format( values );
            
        }

    }


    public static final boolean isRQOutOfRange( ParameterValueContainer params ) {

        // Switches on the raw RQ short. Only the two range markers count; other markers and all
        // measured values fall through to false.
        switch( RQ.getShort( params ) ) {
        case DATA_UNDER_RANGE:
        case DATA_OVER_RANGE:
            return true;
        }

        return false;

    }


    public Enumeration getRequiredParameters() {

        // RQ is appended even if the inner formatter already lists it, so it can appear twice in
        // the enumeration.
        return new ChainedEnumeration( innerFormatter.getRequiredParameters(),
                                       new UnaryEnumeration
                                       (GasExchangeParameters.RQ) );

    }


    public UnitParameter getUnitParameter() {
        return innerFormatter.getUnitParameter();
    }


    public boolean isTimeDependent() {
        return innerFormatter.isTimeDependent();
    }


    public boolean isValid( ParameterValueContainer params ) {

        // Validity is judged on this wrapper's own output, so an out-of-range RQ is tested as an
        // empty string whatever the inner formatter would give.
        return FormatUtil.isValid( format( params ) );

    }


}
