/*
 * Wraps a subject so that its parameters can be controlled locally. Subscriptions travel through a
 * controlled channel to the wrapped subject, and reads fall back to the wrapped subject when this
 * wrapper holds no value of its own.
 */
package com.obsavio.util.parameter;

public class ControlledSubjectWrapper
    extends AbstractSubject {

    private final ParameterControllerManager parameterControllerManager;
    private final Subject actualSubject;

    public ControlledSubjectWrapper(Subject subject) {
        super();
        this.actualSubject = subject;
        ControlledInputChannel channel =
            new ControlledInputChannelWrapper(new SubjectToInputChannelAdapter(subject));
        setInputChannel(channel);
        parameterControllerManager = channel.getParameterControllerManager();
    }

    public ParameterControllerManager getParameterControllerManager() {
        return parameterControllerManager;
    }

    /**
     * A non-null value stored in this wrapper takes precedence over the wrapped subject's value.
     */
    public synchronized Object getValue(Parameter parameter) {
        Object value;
        value = super.getValue(parameter);
        if (value == null) {
            value = actualSubject.getValue(parameter);
        }
        return value;
    }

}
