package com.obsavio.util.parameter;

/**
 * The callback gets the subject, not the value; read the value from that subject.
 */
public interface Subscriber
{
    /** Callback to invoke for updated parameter values.
      * @param subject subject that fired the call (and where the parameter value
      * can be accessed).
      * @param updatedParameter the parameter that value is changed.
      */
    void parameterValueChanged(Subject subject, Parameter updatedParameter);
}
