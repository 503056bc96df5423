/*
 * Converts gram values into whole kilograms; other units passed to doConvert go to AbstractUnit's
 * doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for kg */
public class Kg extends AbstractUnit {
    /** Singleton instance */
    public static final Kg INSTANCE = new Kg();
    
    /** The serial version UID */
    private static final long serialVersionUID = 2788812421240104066L;
    
    private Kg() {
        super("WV_KG", "kg");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {   
        if (targetUnit instanceof Gram) {
            return convertGramsToKilograms(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
    
    /**
     * Divides by 1000 in float and rounds half up: 1500 g → 2 kg, 1499 g → 1 kg, and anything
     * under 500 g → 0.
     */
    private int convertGramsToKilograms(int value) {
        return Math.round((float)value / 1000.0f);
    }
}
