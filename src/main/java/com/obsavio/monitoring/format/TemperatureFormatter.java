/*
 * Formats one temperature reading selected by a TEMP_READING constant. It uses the unit resolved
 * from TEMP_UNIT with Celsius as default, and one decimal unless another decimal count is given.
 * The static getParameter maps the reading number to its parameter before the superclass
 * constructor runs.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.TemperatureParameters;
import com.obsavio.monitoring.units.Celsius;
import com.obsavio.resource.Texts;

/**
   Temperature formatter which formats the value of the current
   physical temperature unit. Conversion from physical unit to
   displayed unit is handled by FormatterWithUnit superclass.
*/

public class TemperatureFormatter extends SingleParameterFormatter
    implements TemperatureParameters {

    public static final int TEMP_READING_T1 = 1;
    public static final int TEMP_READING_T2 = 2;
    public static final int TEMP_READING_T3 = 3;
    public static final int TEMP_READING_T4 = 4;
    public static final int TEMP_READING_TBLOOD = 5;


    public TemperatureFormatter( int tempReading, boolean showNoValue,
                                 Texts texts ) {

        this( tempReading, showNoValue, 1, texts );

    }


    public TemperatureFormatter( int tempReading, boolean showNoValue,
                                 int decimalCount, Texts texts ) {

        // getParameter must be static because it runs inside the super call, before this instance
        // is initialized. An unknown reading therefore throws IllegalArgumentException during
        // construction.
        super( getParameter( tempReading ), TEMP_UNIT, Celsius.INSTANCE,
               new FixedDecimalsSampleFormatter( 100, decimalCount ),
               showNoValue, texts );

    }


    private static MonitoringParameter getParameter( int tempReading ) {

        // Same mapping as TemperatureDifferenceFormatter's private getParameter: readings 1 to 4
        // index TEMPERATURE and reading 5 is BLOOD_TEMP, so a change to one table needs the same
        // change in the other.
        switch( tempReading ) {
            
        case TEMP_READING_T1:
            return TEMPERATURE[ 1 ];
            
        case TEMP_READING_T2:
            return TEMPERATURE[ 2 ];

        case TEMP_READING_T3:
            return TEMPERATURE[ 3 ];

        case TEMP_READING_T4:
            return TEMPERATURE[ 4 ];

        case TEMP_READING_TBLOOD:
            return BLOOD_TEMP;

        default:
            throw new IllegalArgumentException( "Unknown temperature reading: " + tempReading );
            
        }
            
    }


}
