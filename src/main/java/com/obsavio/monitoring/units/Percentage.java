package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;

/** The measurement unit for percentage */
public class Percentage extends AbstractUnit {
    /** Singleton instance */
    public static final Percentage INSTANCE = new Percentage();
    
    /** The serial version UID */
    private static final long serialVersionUID = -2970809833026223202L;

    private Percentage() {
        // No doConvert override; conversion to kPa goes through PercentageToKPa with a reference
        // pressure.
        super("WV_PROS", "%");
    }
}
