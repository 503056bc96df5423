/*
 * Abstract base that turns systolic, diastolic and mean pressure samples into one display string,
 * in the unit resolved from BLOOD_PRESSURE_UNIT with mmHg as fallback. The layout code given at
 * construction (SYS_DIA, MEAN, SYS_DIA_MEAN or MEAN_PLAIN) drives both format and
 * getRequiredParameters. As a result, the parameters requested match the ones each layout reads.
 * Subclasses must assign the parameter fields their layout uses before either method runs. The
 * static, package-visible getPressureSampleFormatter maps kPa to one decimal and every other unit
 * to none.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.units.KPa;
import com.obsavio.monitoring.units.MmHg;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   Base class for pressure formatters. The unit for the returned
   string is depending on the unit used by the associated parameters.
*/

public abstract class PressureFormatter extends FormatterWithUnit {

    /**
     * Whole numbers for mmHg and one decimal for kPa; the second constructor argument is the
     * decimal count.
     */
    static final SampleFormatter PRESSURE_FORMAT_MMHG =
        new FixedDecimalsSampleFormatter( 100, 0 );
    static final SampleFormatter PRESSURE_FORMAT_KPA =
        new FixedDecimalsSampleFormatter( 100, 1 );
    
    public static final int SYS_DIA        = 1;
    public static final int MEAN           = 2;
    public static final int SYS_DIA_MEAN   = 4;

    /** Not same as MEAN, this is format "120" */
    public static final int MEAN_PLAIN = 5;
    
    /**
     * These fields are not assigned in this class. A subclass must set the ones its layout uses,
     * because format dereferences them and getRequiredParameters returns them as they are.
     */
    protected MonitoringParameter sysParameter;
    protected MonitoringParameter diaParameter;
    protected MonitoringParameter meanParameter;

    /**
     * The layout code is not validated in the constructor; an unknown value throws
     * IllegalArgumentException only when format or getRequiredParameters runs.
     */
    protected final int format;


    public PressureFormatter( boolean showNoValue,
                              int format,
                              Texts texts ) {
        
        super( PressureParameters.BLOOD_PRESSURE_UNIT,
               MmHg.INSTANCE,
               PRESSURE_FORMAT_MMHG,
               showNoValue, texts );

        this.format = format;
        
    }


    public String format( ParameterValueContainer values ) {

        return format( values, format, getUnit( values ) );

    }


    /**
     * Takes the layout and unit as arguments, which lets SYS_DIA_MEAN reuse the SYS_DIA and MEAN
     * cases through recursion.
     */
    public String format( ParameterValueContainer params, int f, Unit unit ) {
        
        switch( f ) {

        case SYS_DIA:

            // With showNoValue false, a marker in either reading blanks the whole pair instead of
            // printing half of "x/y".
            if( !showNoValue && ( sysParameter.getShort( params ) < DATA_FIRST_VALID ||
                                  diaParameter.getShort( params ) < DATA_FIRST_VALID ) ) {
                return "";
            }

            // Example: samples that format as 120 and 80 join to "120/80". With showNoValue true,
            // marker values also pass through format.
            return format( sysParameter.getShort( params ), unit ) + "/" +
                format( diaParameter.getShort( params ), unit );
            
            
        case MEAN:
        case MEAN_PLAIN:

            if( !showNoValue && ( meanParameter.getShort( params ) < DATA_FIRST_VALID ) ) {
                return "";
            }

            String meanValue = format( meanParameter.getShort( params ), unit );

            // MEAN wraps the value in parentheses, as in "(93)", while MEAN_PLAIN gives just "93".
            if( f == MEAN ) {
                return "(" + meanValue + ")";
            }
            else {
                return meanValue;
            }
            
        case SYS_DIA_MEAN:

            // Gives, for example, "120/80 (93)". If showNoValue false blanks either part, the
            // joining space stays, as in " (93)".
            return format( params, SYS_DIA, unit ) + " " +
                format( params, MEAN, unit );

        default:
            throw new IllegalArgumentException
                ( "Unknown pressure format: " + f );
            
        }

    }


    public Enumeration getRequiredParameters() {

        // Each case returns exactly the parameters that the matching format case reads, keyed on
        // the layout fixed at construction.
        switch( format ) {

        case SYS_DIA:

            return new ArrayEnumeration( new Parameter[] {
                sysParameter, diaParameter
            } );
            
        case MEAN:
        case MEAN_PLAIN:
        
            return new UnaryEnumeration( meanParameter );
            
        case SYS_DIA_MEAN:

            return new ArrayEnumeration( new Parameter[] {
                sysParameter, diaParameter, meanParameter
            } );
            
        default:
            throw new IllegalArgumentException
                ( "Unknown INVP format: " + format );
            
        }

    }


    public SampleFormatter getSampleFormatter( int index, Unit unit ) {
        return getPressureSampleFormatter( unit );
    }


    static SampleFormatter getPressureSampleFormatter( Unit unit ) {

        // A null unit fails instanceof, so it gets the mmHg formatter.
        if( unit instanceof KPa ) {
            return PRESSURE_FORMAT_KPA;
        }
        else {
            return PRESSURE_FORMAT_MMHG;
        }
        
    }

}
