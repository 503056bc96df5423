/*
 * Converts Celsius values into Kelvin; any other unit passed to doConvert is handed to
 * AbstractUnit's doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for K */
public class Kelvin extends AbstractUnit {

    /** Singleton instance */
    public static final Kelvin INSTANCE = new Kelvin();

    /** The serial version UID */
    private static final long serialVersionUID = 6374495214286709824L;

    private Kelvin() {
        super("WV_KELVIN", "K");
    }

    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        if (targetUnit instanceof Celsius) {
            return convertCelsiusToKelvin(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
    /**
     * Adds 27315, which is 273.15 scaled by 100, so values are in hundredths of a degree: 3700
     * (37.00 °C) → 31015 (310.15 K).
     */
    private int convertCelsiusToKelvin(int value) {
        return value + 27315;
    }

}
