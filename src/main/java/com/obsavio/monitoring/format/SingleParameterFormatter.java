/*
 * Formats one monitoring parameter. format reads the parameter's short sample and passes it,
 * together with the container, to the inherited FormatterWithUnit format. getRequiredParameters
 * names only that parameter. The unit parameter and default unit are optional, and the shorter
 * constructor sets both to null for unitless values.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   Formatter which formats one parameter.
*/

public class SingleParameterFormatter extends FormatterWithUnit {

    private final MonitoringParameter param;


    public SingleParameterFormatter( MonitoringParameter param,
                                     SampleFormatter format,
                                     boolean showNoValue,
                                     Texts texts ) {

        this( param, null, null, format, showNoValue, texts );

    }


    public SingleParameterFormatter( MonitoringParameter param,
                                     UnitParameter unitParam,
                                     Unit defaultUnit,
                                     SampleFormatter format,
                                     boolean showNoValue,
                                     Texts texts ) {

        super( unitParam, defaultUnit, format, showNoValue, texts );
        // The parameter is not null-checked here; format and getRequiredParameters use it exactly
        // as given.
        this.param = param;

    }


    // Formatter overrides

    public String format( ParameterValueContainer params ) {

        return format( param.getShort( params ), params );

    }



    public Enumeration getRequiredParameters() {

        return new UnaryEnumeration( param );

    }

}
