/*
 * Converts cmH2O and mmHg values into whole kPa, refuses percentage input, and passes any other
 * unit to AbstractUnit's doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for kPa */
public class KPa extends AbstractUnit {
    /** Singleton instance */
    public static final KPa INSTANCE = new KPa();
    
    /** The serial version UID */
    private static final long serialVersionUID = 5896590431210860987L;

    private KPa() {
        super("WV_KPA", "kPa");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        if (targetUnit instanceof CmH2O) {
            return convertCmH2OToKPa(value);
        } else if (targetUnit instanceof MmHg) {
             return convertMmHgToKPa(value);
        } else if (targetUnit instanceof Percentage) {
            // A percentage needs a reference pressure, which only PercentageToKPa's two-argument
            // methods accept, so this call fails with IllegalArgumentException instead of
            // returning a value.
            throw new IllegalArgumentException("Direct conversion from Percentage to mmHg not possible. Use PercentageToKPa class");
        } else {
            return super.doConvert(targetUnit, value);
        }
    }

    private int convertCmH2OToKPa(int value) {
        // Float multiply then round, e.g. 100 cmH2O × 0.0980665 = 9.8 → 10 kPa.
        return Math.round((float)value * 0.0980665f);
    }
    
    /** 101.325 kPa = 760 mm Hg */
    private int convertMmHgToKPa(int value) {
        // E.g. 760 mmHg → 101.325 → 101 kPa after rounding.
        return Math.round((float)value * 101.32501f / 760.0f);
    }
}
