/*
 * Returns the same string for every container, ignores the container's contents and requires no
 * parameters.
 */
package com.obsavio.monitoring.format;

import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
   Formatter which just returns fixed string always.
*/

public class StaticFormatter extends FormatterBase implements Formatter {

    private final String string;


    public StaticFormatter( String string ) {

        // No Texts is passed, because format never looks anything up; the string, even null, is
        // returned exactly as stored.
        super( null );
        this.string = string;

    }


    // Formatter overrides

    public String format( ParameterValueContainer params ) {

        return string;

    }


    public Enumeration getRequiredParameters() {

        return new EmptyEnumeration();

    }

}
