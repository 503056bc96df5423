/*
 * Immutable WaveformType holding a type code narrowed to a byte, a base unit and a scaling factor;
 * equality and hashing use only the code.
 */
package com.obsavio.monitoring.waveform;

import com.obsavio.monitoring.Unit;

class WaveformTypeImpl implements WaveformType {

    private final byte waveType;
    private final Unit baseUnit;
    private final int scalingFactor;

    public WaveformTypeImpl(int waveType, Unit baseUnit, int scalingFactor) {
        this.waveType = (byte) waveType;
        this.baseUnit = baseUnit;
        this.scalingFactor = scalingFactor;
    }

    public Unit getBaseUnit() {
        return baseUnit;
    }

    public int getScalingFactor() {
        return scalingFactor;
    }

    public byte getWaveType() {
        return waveType;
    }

    public boolean equals(Object other) {
        // Two instances with the same code are equal even with different units, and so is any
        // object whose hashCode equals the code.
        return other.hashCode() == this.hashCode();
    }

    public int hashCode() {
        return this.waveType;
    }
}
