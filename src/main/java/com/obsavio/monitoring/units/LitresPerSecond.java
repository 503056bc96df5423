/*
 * Converts l/min values into l/s; other units passed to doConvert go to AbstractUnit's doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for l/s */
public class LitresPerSecond extends AbstractUnit {
    /** Singleton instance */
    public static final LitresPerSecond INSTANCE = new LitresPerSecond();
    
    /** The serial version UID */
    private static final long serialVersionUID = 851138261460628959L;
    
    private LitresPerSecond() {
        super("WV_L_S", "l/s");
    }

    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {     
        if (targetUnit instanceof LitresPerMinute) {
            return convertLitresPerMinuteToLitresPerSecond(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
    
    /**
     * Divides by 60 in float and rounds to an int, so only whole litres per second remain: 90
     * l/min → 1.5 → 2, 29 l/min → 0.
     */
    private int convertLitresPerMinuteToLitresPerSecond(int value) {
        return Math.round((float)value / 60f);
    }
}
