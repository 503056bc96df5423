package com.obsavio.monitoring.waveform;

/**
 * Resampling strategy related context. A context is associated with a particular waveform recording stream which is ensured to be
 * uniquely identifiable by monitor id and wavetype.
 */
public interface ResamplingContext {
    /**
     * Assigns the context state to this stream.
     *
     * @param monitorId the monitor id.
     * @param waveType  the wave type.
     * @param memento   the state. This object must be handled read-only afterwards.
     * @throws IllegalStateException if the context is associated to an other stream
     */
    void setMemento(int monitorId, int waveType, Object memento);

    /**
     * Returns the stream's context. If the stream is unknown to the context or no context was set yet, <code>null</code> is returned. The
     * object returned must be handled read only.
     *
     * @param monitorId the monitor id
     * @param waveType  the wave type
     * @return the memento previously associated with the stream or <code>null</code>
     */
    Object getMemento(int monitorId, int waveType);
}
