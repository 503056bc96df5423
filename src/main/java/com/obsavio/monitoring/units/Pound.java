/*
 * Converts gram values into whole pounds; other units passed to doConvert go to AbstractUnit's
 * doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for lbs */
public class Pound extends AbstractUnit {
    /** Singleton instance */
    public static final Pound INSTANCE = new Pound();
    
    /** The serial version UID */
    private static final long serialVersionUID = 2190779870726249181L;
    
    private Pound() {
        super("WV_LBS", "lbs");
    }

    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        if (targetUnit instanceof Gram) {
            return convertGramsToPounds(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
    
    /** 1 gram = 0.0022046226 pounds */
    private int convertGramsToPounds(int value) {
        // Float multiply then round half up, so 1000 g → 2.2046 → 2 lbs, and anything below 227 g
        // gives 0.
        return Math.round((float)value * 0.0022046226f);
    }
}
