/*
 * Adapts an existing input channel to controller-based routing: every subscribe or unsubscribe
 * that reaches doSubscribe or doUnsubscribe, whether directly or from a controller, is passed to
 * the wrapped channel unchanged.
 */
package com.obsavio.util.parameter;

class ControlledInputChannelWrapper
    extends ControlledInputChannel {

    private final InputChannel channel;

    ControlledInputChannelWrapper(InputChannel channel) {
        super();
        this.channel = channel;
    }

    protected void doSubscribe(Subject subject, Parameter parameter) {
        channel.subscribe(subject, parameter);
    }

    protected void doUnsubscribe(Subject subject, Parameter parameter) {
        channel.unsubscribe(subject, parameter);
    }

}
