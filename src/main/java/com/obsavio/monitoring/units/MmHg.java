/*
 * Converts cmH2O and kPa values into whole mmHg, refuses percentage input, and passes any other
 * unit to AbstractUnit's doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for mmHg */
public class MmHg extends AbstractUnit {
    /** Singleton instance */
    public static final MmHg INSTANCE = new MmHg();
    
    /** The serial version UID */
    private static final long serialVersionUID = 5916632044483827174L;    
    
    private MmHg() {
        super("WV_MMHG", "mmHg");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        if (targetUnit instanceof CmH2O) {
            return convertCmH2OToMmHg(value);
        } else if (targetUnit instanceof KPa) {
            return convertKPaToMmHg(value);
        } else if (targetUnit instanceof Percentage) {
            // Percentage values need a reference pressure that doConvert has no place for, so the
            // call throws; PercentageToKPa takes that reference as a second argument.
            throw new IllegalArgumentException("Direct conversion from Percentage to mmHg not possible. Use PercentageToKPa class");
        } else {
            return super.doConvert(targetUnit, value);
        }
    }

    /**
     *  1 cm H2O(4 °C, g= 980.665 cm/s2) = 0.73556 mm Hg(Torr)
     */
    private int convertCmH2OToMmHg(int value) {
        // Float multiply then round, e.g. 100 cmH2O → 73.556 → 74 mmHg.
        return Math.round((float)value * 0.73556125f);
    }

    /** 101.325 kPa = 760 mm Hg */
    private int convertKPaToMmHg(int value) {
        // Uses the same 101.32501 factor as KPa's conversion from mmHg, e.g. 101 kPa → 757.56 →
        // 758 mmHg.
        return Math.round((float)value * 760.0f / 101.32501f);
    }
}
