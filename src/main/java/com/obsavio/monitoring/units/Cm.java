package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for cm */
public class Cm extends AbstractUnit {
    /** Singleton instance */
    public static final Cm INSTANCE = new Cm();
    
    /** The serial version UID */
    private static final long serialVersionUID = 5657590360795543523L;
    
    private Cm() {
        super("WV_CM", "cm");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        // A value given in mm is turned into cm.
        if (targetUnit instanceof Mm) {
            return convertMillimetersToCentimeters(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }

    /** Converts millimeters to centimetres. */
    private int convertMillimetersToCentimeters(int value) {
        // 25 mm → 2.5 → 3 cm; -25 → -2, because Math.round rounds halves upward.
        return Math.round(value / 10f);
    }
}
