/*
 * Formats the PgCO2 reading from a parameter container and prefixes it with ">" when the
 * over-limit flag is set. format reads the value and the flag, then resolves the display unit
 * through getUnit. It either builds the over-limit text itself or passes the value to the
 * inherited unit-aware format. getSampleFormatter chooses the decimal count for each unit, and
 * getRequiredParameters lists exactly the two parameters that format reads.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.TonometryParameters;
import com.obsavio.monitoring.units.KPa;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   Formats PgCO2 value and limit state.
*/

public class PgCO2Formatter extends FormatterWithUnit
    implements TonometryParameters, GasParameters {

    /**
     * The second constructor argument is the decimal count, as TemperatureFormatter's decimalCount
     * argument shows. This formatter keeps one decimal, and it is also the default formatter
     * handed to the superclass.
     */
    private static final SampleFormatter SINGLE_DECIMAL_FORMAT =
        new FixedDecimalsSampleFormatter( 100, 1 );
    private static final SampleFormatter INTEGER_FORMAT =
        new FixedDecimalsSampleFormatter( 100, 0 );


    public PgCO2Formatter( boolean showNoValue, Texts texts ) {

        super( PGCO2_UNIT, KPa.INSTANCE,
               SINGLE_DECIMAL_FORMAT, showNoValue, texts );
        
    }


    // Formatter overrides

    public Enumeration getRequiredParameters() {

        return new ArrayEnumeration( new Object[] {
            PGCO2, PGCO2_OVER_LIMIT
        } );

    }


    public String format( ParameterValueContainer values ) {

        boolean limit = PGCO2_OVER_LIMIT.getBoolean( values );
        short rawValue = PGCO2.getShort( values );
        Unit unit = getUnit( values );

        // Values below -32000 are markers, not measurements
        if( limit && ( rawValue >= DATA_FIRST_VALID ) ) {

            // An over-limit value always uses the integer formatter, even in kPa where normal
            // values keep one decimal, so a flagged sample shows a whole number after ">".
            return ">" + format( rawValue, INTEGER_FORMAT, unit );

        }
        else {

            // This branch runs when the flag is clear or when the value is a marker, so markers
            // never get the ">" prefix.
            return format( rawValue, unit );
            
        }

    }


    public SampleFormatter getSampleFormatter( int index, Unit toUnit ) {
        
        // Only kPa keeps a decimal; any other unit, including null, gets whole numbers.
        if( toUnit instanceof KPa ) {
            
            return SINGLE_DECIMAL_FORMAT;
            
        }
        else {
            
            return INTEGER_FORMAT;
            
        }
        
    }


}
