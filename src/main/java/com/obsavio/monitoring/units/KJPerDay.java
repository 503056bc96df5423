/*
 * Converts kcal/d values into kJ/d; the class of the unit passed to doConvert picks the formula,
 * and other units go to AbstractUnit's doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for kJ/d */
public class KJPerDay extends AbstractUnit {
    /** Singleton instance */
    public static final KJPerDay INSTANCE = new KJPerDay();
    
    /** The serial version UID */
    private static final long serialVersionUID = 2689119094582728076L;

    private KJPerDay() {
        super("WV_KJ_D", "kJ/d");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        if (targetUnit instanceof KCalPerDay) {
            return convertKCalPerDayToKJPerDay(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    } 
    
    /**
     * Multiplies by 4.184 kJ per kcal in float and rounds, e.g. 2000 kcal/d → 8368 kJ/d.
     */
    private int convertKCalPerDayToKJPerDay(int value) {
        return Math.round((float)value * 4.184f);
    }
}
