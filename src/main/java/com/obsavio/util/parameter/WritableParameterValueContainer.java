package com.obsavio.util.parameter;

/** Writable container for values for parameters.
  *
  * <h4>Listening changes</h4>
  * <p>A value is published to a subject as follows:
  * <pre>    parametersSubject.putValue(PARAMETER1, value); // publishes a value</pre>
  * <p>When the parameter of some subject is changed, other services can get
  * notified about the change by subscribing:
  * <pre>    anotherSubject.subscribe(PARAMETER1, subscriber);</pre>
  * after which the subscriber's parameterValueChanged(Subject, Parameter)
  * is called for the changed parameter.
  *
  * @see Subject
  * @see ParameterValueContainer
  */
public interface WritableParameterValueContainer extends ParameterValueContainer
{
    /** Sets new value for the parameter.
      * @param p parameter to set
      * @param v new value of the parameter
      */
    void putValue(Parameter p, Object v);

    /** Removes value for given parameter.
      */
    void removeValue(Object parameterIdentifier);

    /** Sets all parameter values of given container to this container.
      */
    void setAllParameters(ParameterValueContainer values);
}
