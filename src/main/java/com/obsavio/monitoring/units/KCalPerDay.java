package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;

/** The measurement unit for kcal/d */
public class KCalPerDay extends AbstractUnit {
    /** Singleton instance */
    public static final KCalPerDay INSTANCE = new KCalPerDay();
    
    /** The serial version UID */
    private static final long serialVersionUID = 8023597383463892098L;
    
    /**
     * No doConvert override; KJPerDay does the kcal/d conversion.
     */
    private KCalPerDay() {
        super("WV_KCAL_D", "kcal/d");
    }
}
