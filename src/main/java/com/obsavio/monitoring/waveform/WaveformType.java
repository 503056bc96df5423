package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.Unit;

/**
 * Describes a wave type by its code, base unit and scaling factor.
 */
public interface WaveformType {

    /**
     * @return Returns the baseUnit.
     */
    public Unit getBaseUnit();

    /**
     * @return Returns the scalingFactor.
     */
    public int getScalingFactor();

    public byte getWaveType();

}
