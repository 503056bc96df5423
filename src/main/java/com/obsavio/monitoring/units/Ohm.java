package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;

/**
 * The ohm (Ω) unit.
 */
public class Ohm  extends AbstractUnit {
    
    /** The Ω unit instance. */
    public static final Ohm INSTANCE = new Ohm();

    private Ohm() {
        // Private so INSTANCE is the only instance; no conversions are overridden.
        super("WV_OHM", "ohm");
    }
}
