package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;

/**
 * The microvolt (µV) unit.
 */
public class Microvolt  extends AbstractUnit {
    
    /** The µV unit instance. */
    public static final Microvolt INSTANCE = new Microvolt();

    /**
     * Private so INSTANCE is the only instance; no conversions are overridden.
     */
    private Microvolt() {
        super("WV_MICROVOLT", "\u00b5V");
    }
}
