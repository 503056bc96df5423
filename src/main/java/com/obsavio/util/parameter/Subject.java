package com.obsavio.util.parameter;

/** Subject is the element from which parameter values
  * any parameter values change can be listened.
  */
public interface Subject extends WritableParameterValueContainer,
    ModifiableParameterContainer
{
    /** Subscribes specified subscriber to the specified parameter.
      * @param parameter parameter to be subscribed. Can not be null.
      * @param subscriber subscriber to supply parameter value updates.
      * Can not be null.
      */
    void subscribe(Parameter parameter, Subscriber subscriber);

    /** Subscribes specified subscriber to all parameters of the subject.
      * This is same as subscribing explicitly to all parameters.
      * @param subscriber subscriber to receive all parameter value updates.
      */
    void subscribeAll(Subscriber subscriber);

    /** Unsubscribes specified subscriber from the parameter.
      * @param parameter parameter to unsubscribe from
      * @param subscriber subscriber to unsubscribe
      */
    void unsubscribe(Parameter parameter, Subscriber subscriber);

    /** Unsubscribes specified subscriber for all parameters.
      * @param subscriber subscriber to unsubscribe
      */
    void unsubscribe(Subscriber subscriber);
}
