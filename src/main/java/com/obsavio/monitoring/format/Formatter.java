package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public interface Formatter
{
    /**
     * Formats parameter values to a text string to display.
     * 
     * @param vc
     *        a value container.
     * @return the formatted text.
     */
    String format(ParameterValueContainer vc);

    /**
     * Gets required parameters for the formatting operation.
     * 
     * @return all required parameters.
     */
    Enumeration getRequiredParameters();

    /**
     * Gets the UnitParameter required for the format operation, if there is any.
     * 
     * @return the Unit parameter.
     */
    UnitParameter getUnitParameter();

    /**
     * True when the output can change as time passes alone, not only when parameter values change.
     */
    boolean isTimeDependent();
    
    /**
     * The implementations shown here test whether the formatted text contains a digit.
     */
    boolean isValid(ParameterValueContainer vc);

}
