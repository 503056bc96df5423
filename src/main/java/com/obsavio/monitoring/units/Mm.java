/*
 * Converts centimetre and inch values into millimetres, picking the formula from the class of the
 * unit passed to doConvert; any other unit goes to AbstractUnit's doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for mm */
public class Mm extends AbstractUnit {
    /** Singleton instance */
    public static final Mm INSTANCE = new Mm();
    
    /** The serial version UID */
    private static final long serialVersionUID = 7831535245099433082L;    
    
    private Mm() {
        super("WV_MM", "mm");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {       
        if (targetUnit instanceof Cm) {
            return convertCentimetersToMillimeters(value);
        } else if (targetUnit instanceof Inch) {
            return convertInchesToMillimeters(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
    
    /**
     * Exact multiply, e.g. 12 cm → 120 mm.
     */
    private int convertCentimetersToMillimeters(int value) {
        return value * 10;
    }
    
    /** 1 inch is exactly 25.4 mm. */
    private int convertInchesToMillimeters(int value) {
        // Multiplies in float then rounds, e.g. 3 inch → 76.2 → 76 mm, and Inch's conversion of 76
        // mm gives 3 again.
        return Math.round((float)value * 25.4f);
    }
}
