package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for hPa */
public class HPa extends AbstractUnit {

    /** Singleton instance */
    public static final HPa INSTANCE = new HPa();

    /** The serial version UID */
    private static final long serialVersionUID = 9216624968634499910L;

    /**
     * Constructor for subclasses, as this hPa has also an alias 'mbar' with different name and
     * code but the same property.
     */
    HPa(String code, String name) {
        // Lets MBar reuse this class's conversions under its own code and name.
        super(code, name);
    }

    private HPa() {
        super("WV_HPA", "hPa");
    }

    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        if (targetUnit instanceof CmH2O) {
            // 1 cm H2O = 0.980665 hPa
            return Math.round((float) value * 0.980665f);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
}
