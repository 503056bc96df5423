package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;

/** The measurement unit for l/min */
public class LitresPerMinute extends AbstractUnit {
    /** Singleton instance */
    public static final LitresPerMinute INSTANCE = new LitresPerMinute();
    
    /** The serial version UID */
    private static final long serialVersionUID = 6304006188278125411L;
    
    /**
     * No doConvert override; LitresPerSecond holds the l/min conversion.
     */
    private LitresPerMinute() {
        super("WV_L_MIN", "l/min");
    }
}
