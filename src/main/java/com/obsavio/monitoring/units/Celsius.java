package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;

/** The measurement unit for °C */
public class Celsius extends AbstractUnit {
    /** Singleton instance */
    public static final Celsius INSTANCE = new Celsius();
    
    /** The serial version UID */
    private static final long serialVersionUID = 8648011739116235576L;
    
    /**
     * Private so INSTANCE is the only instance made here; code first, display symbol °C second.
     */
    private Celsius() {
        super("WV_CEL", "\u00b0C");
    }
}
