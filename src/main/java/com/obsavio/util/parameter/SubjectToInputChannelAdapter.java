/*
 * Copies value changes from one source subject into one target subject. The first subscribe binds
 * the target and registers a shared internal subscriber on the source. That subscriber then writes
 * each changed value into the target.
 */
package com.obsavio.util.parameter;

class SubjectToInputChannelAdapter implements InputChannel
{
    /** Target subject */
    private Subject target;
    /** Source subject */
    private final Subject source;

    /**
     * A single instance serves all parameters, so unsubscribe can remove it from the source by
     * identity.
     */
    private final Subscriber internalSubscriber = new Subscriber()
        {
            public void parameterValueChanged(Subject subject,
                Parameter parameter)
            {
                // Reads the target at call time, so the target must already be bound by subscribe.
                target.putValue(parameter, subject.getValue(parameter));
            }
        };

    SubjectToInputChannelAdapter(Subject source)
    {
        this.source = source;
    }

    public void subscribe(Subject destination, Parameter parameter)
    {
        if(target == null)
        {
            target = destination;
        }
        else if(target != destination)
        {
            // Each adapter feeds exactly one destination.
            throw new IllegalArgumentException("Target already assigned to " +
                this);
        }
        source.subscribe(parameter, internalSubscriber);
    }

    public void unsubscribe(Subject destination, Parameter parameter)
    {
        // The destination is ignored, and the target stays bound even after every parameter is
        // unsubscribed.
        source.unsubscribe(parameter, internalSubscriber);
    }
}
