package com.obsavio.monitoring.format;

/**
   Helper interface for those formatter objects which
   format values from shorts. A simple example is an object
   formatting values from type '123' to '1.23', in effect
   moving the decimal point.
*/

public interface SampleFormatter {

    /**
       Converts sample values to Strings.
     
       @param value the value to convert to string
       @return string representation of sample
    */
    String format( int value );


    /**
       Converts decimal number to sample value.

       @param value String representation of sample value including
       possible decimal separator
       @return the corresponding integer sample value
    */
    int parse( String value );
    
}
