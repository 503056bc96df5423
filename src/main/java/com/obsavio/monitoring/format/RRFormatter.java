/*
 * Formats a respiration rate, or shows the localized WV_OFF or WV_APN text when the wave-off or
 * apnea condition holds. The full constructor fixes which rate, apnea and off parameters are read,
 * and rejects any that are not among the accepted constants. The shorter constructors use RR and
 * APNEA with off display disabled. format checks off first, then apnea, then formats the raw rate.
 * getRequiredParameters lists only the parameters that the enabled checks read.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.MultiSourceConditionParameter;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   A respiration rate formatting class.
   Example of output:<br>
   <ul>
   <li>WV_APN<br>
   <ul>Output if wave apnea flag is on</ul>
   <li>WV_OFF<br>
   <ul>Output if respiration wave off</ul>
   <li>6<br>
   <ul>Typical rate</ul>
   </ul>
*/

public class RRFormatter
    extends AbstractFormatter
    implements MonitoringConstants,
               RRParameters,
               GasParameters {

    private static final SampleFormatter RR_FORMAT =
        new FixedDecimalsSampleFormatter( 1, 0 );

    /**
     * Set once in the constructor; showOff true requires offSource to be CO2_OFF.
     */
    private boolean showApnea;
    private boolean showOff;

    private final MonitoringParameter rrSource;
    private final Parameter apneaSource;
    /**
     * Null when built through the shorter constructors, which also set showOff false, so format
     * never reads it in that case.
     */
    private final BooleanParameter offSource;


    public RRFormatter( boolean showApnea, Texts texts ) {

        this( showApnea, true, texts );

    }


    public RRFormatter( boolean showApnea,
                        boolean showNoValue,
                        Texts texts ) {

        // Uses RR and APNEA with showOff false, which allows a null offSource.
        this( showApnea, showNoValue, false,
              RR, APNEA, null,
              texts );

    }


    public RRFormatter( boolean showApnea,
                        boolean showNoValue,
                        boolean showOff,
                        MonitoringParameter rrSource,
                        Parameter apneaSource,
                        BooleanParameter offSource,
                        Texts texts ) {
        
        super( RR_FORMAT, showNoValue, texts );
        this.showApnea = showApnea;
        this.showOff = showOff;

        // The checks compare references, so only these exact constant instances are accepted.
        if( ( rrSource != CO2_RR ) &&
            ( rrSource != RR ) &&
            ( rrSource != IMP_RR ) &&
            ( rrSource != RM_RR ) &&
            ( rrSource != VENT_RR ) ) {
            
            throw new IllegalArgumentException
                ( "RR source must be RR or CO2_RR or IMP_RR or RM_RR or VENT_RR" );
            
        }
        else {
            this.rrSource = rrSource;
        }

        if( ( apneaSource != CO2_APNEA ) && ( apneaSource != APNEA ) ) {
            
            throw new IllegalArgumentException
                ( "Apnea source must be APNEA or CO2_APNEA" );
            
        }
        else {
            this.apneaSource = apneaSource;
        }

        // offSource is checked only when showOff is true; otherwise any value, null included, is
        // stored.
        if( showOff && ( offSource != CO2_OFF ) ) {

            throw new IllegalArgumentException
                ( "Off source must be CO2_OFF or showOff false" );

        }
        else {
            this.offSource = offSource;
        }
        
    }


    // AbstractFormatter overrides

    public String format( ParameterValueContainer params ) {

        // Off is tested before apnea, so with both enabled a wave-off state shows WV_OFF even
        // while apnea is on.
        if( showOff && offSource.getBoolean( params ) ) {

            return texts.get( "WV_OFF" );
            
        }

        if( showApnea && apneaOn( params ) ) {

            return texts.get( "WV_APN" );

        }
        else {

            // AbstractFormatter is given no unit parameter, and the rate is formatted with a null
            // unit.
            return format( rrSource.getShort( params ), null );

        }

    }


    /**
     * Dispatches on the runtime type of the apnea source. A BooleanParameter is read as a flag, a
     * MultiSourceConditionParameter is asked through isOn, and any other type throws
     * IllegalStateException.
     */
    private boolean apneaOn( ParameterValueContainer params ) {

        if( apneaSource instanceof BooleanParameter ) {

            return ( (BooleanParameter)apneaSource ).getBoolean( params );
            
        }
        else if( apneaSource instanceof MultiSourceConditionParameter ) {

            return ( (MultiSourceConditionParameter)apneaSource ).isOn( params );
            
        }
        else {
            
            throw new IllegalStateException
                ( "apneaSource type unknown: " + apneaSource.getClass() );
            
        }
        
    }


    public Enumeration getRequiredParameters() {

        // The condition parameters come before rrSource. offSource is listed only when showOff is
        // true, so a null offSource never appears.
        if( showApnea && showOff ) {

            return new ArrayEnumeration( new Parameter[] {
                apneaSource, rrSource, offSource
            } );
            
        }
        else if( showApnea ) {

            return new ArrayEnumeration( new Parameter[] {
                apneaSource, rrSource
            } );
            
        }
        else if( showOff ) {

            return new ArrayEnumeration( new Parameter[] {
                offSource, rrSource
            } );
            
        }
        
        return new UnaryEnumeration( rrSource );

    }

}
