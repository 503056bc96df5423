package com.obsavio.util.parameter;

/**
 * An input channel is used by a subject to forward subscriptions to another
 * container of parameters.
 */
public interface InputChannel {

    /**
     * Subscribes to a parameter from an subject.
     */
    void subscribe(Subject subject, Parameter parameter);

    /**
     * Unsubscribes from a parameter from an subject.
     */
    void unsubscribe(Subject subject, Parameter parameter);

}
