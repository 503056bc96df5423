package com.obsavio.monitoring.units;

/** The measurement unit for mBar */
public class MBar extends HPa {
    /** Singleton instance */
    public static final MBar INSTANCE = new MBar();

    /** The serial version UID */
    private static final long serialVersionUID = 4801818922054976274L;

    /**
     * Inherits HPa's conversions unchanged; only code and name differ.
     */
    private MBar() {
        super("WV_MBAR", "mbar");
    }
}
