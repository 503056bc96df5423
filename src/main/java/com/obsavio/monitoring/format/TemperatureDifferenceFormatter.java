/*
 * Formats the difference between two temperature readings, chosen by reading numbers 1 to 5, in
 * the unit resolved from TEMP_UNIT with Celsius as default. format reads both samples and returns
 * noValue if either one is a marker. Otherwise it converts each sample to the display unit and
 * formats their difference. The reading-to-parameter table is the same as TemperatureFormatter's,
 * so the two must be kept in step.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.monitoring.units.Celsius;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   Formats temperature difference (e.g. T4-T2).
*/

public class TemperatureDifferenceFormatter
    extends FormatterWithUnit
    implements TemperatureParameters, Formatter {

    private final int reading1;
    private final int reading2;


    /**
     * Reading numbers are not checked here. A number outside 1 to 5 throws
     * IllegalArgumentException only when format or getRequiredParameters runs.
     */
    public TemperatureDifferenceFormatter( int reading1,
                                           int reading2,
                                           boolean showNoValue,
                                           int decimalCount,
                                           Texts texts ) {

        super( TEMP_UNIT, Celsius.INSTANCE,
               new FixedDecimalsSampleFormatter( 100, decimalCount ),
               showNoValue, texts );

        this.reading1 = reading1;
        this.reading2 = reading2;

    }


    private MonitoringParameter getParameter( int reading ) {

        // Readings 1 to 4 index TEMPERATURE directly, and reading 5 selects BLOOD_TEMP.
        switch( reading ) {

        case 1:
            return TEMPERATURE[ 1 ];
        case 2:
            return TEMPERATURE[ 2 ];
        case 3:
            return TEMPERATURE[ 3 ];
        case 4:
            return TEMPERATURE[ 4 ];
        case 5:
            return BLOOD_TEMP;

        default:
            throw new IllegalArgumentException( "Unknown temperature reading: " + reading );
            
        }
        
    }


    public String format( ParameterValueContainer values ) {

        short value1 = getParameter( reading1 ).getShort( values );
        short value2 = getParameter( reading2 ).getShort( values );

        // Values below -32000 are markers, not measurements
        if( ( value1 < DATA_FIRST_VALID ) ||
            ( value2 < DATA_FIRST_VALID ) ) {

            // A marker in either reading is enough to drop the whole difference.
            return noValue();
            
        }
        
        Unit unit = getUnit( values );

        // Each reading is converted before the subtraction, so any offset in the unit conversion
        // cancels out instead of being applied to the difference. Example: converted values 3700
        // and 3650 give 50, which is then formatted with a null unit.
        return format( unitConvert( value1, unit ) - unitConvert( value2, unit ), (Unit)null );

    }

    // Formatter overrides

    public Enumeration getRequiredParameters() {

        return new ArrayEnumeration(new Parameter[] {
            getParameter( reading1 ), getParameter( reading2 )
        } );

    }


}
