package com.obsavio.monitoring.waveform;

/**
 * Abstract baseclass for all waveform containers.
 */
public abstract class AbstractWaveformContainer implements WaveformContainer
{
    static final long serialVersionUID = -2834388892540299262L;

    /**
     * 0 means not set, and getMonitorId throws while it is 0.
     */
    private int monitorId;

    /**
     * Create a new instance with given monitorId.
     *
     * @param monitorId The monitor ID
     */
    public AbstractWaveformContainer(int monitorId)
    {
        super();
        this.monitorId = monitorId;
    }

    /**
     * No-arg constructor.
     */
    public AbstractWaveformContainer()
    {
        super();
    }

    /**
     * Returns the RID of the monitor associated with this waveform container.
     *
     * @return The monitor id
     */
    public synchronized int getMonitorId()
    {
        // The no-arg constructor leaves the ID at 0, so setMonitorId must be called first. Setting
        // it back to 0 makes it unset again.
        if (monitorId == 0)
        {
            throw new IllegalStateException("Monitor ID not set");
        }
        return monitorId;
    }

    /**
     * Set the monitor ID.
     *
     * @param monitorId The ID of the monitor this container is associated with.
     */
    public synchronized void setMonitorId(int monitorId)
    {
        this.monitorId = monitorId;
    }

}
