package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for °F */
public class Fahrenheit extends AbstractUnit {
    /** Singleton instance */
    public static final Fahrenheit INSTANCE = new Fahrenheit();

    /** The serial version UID */
    private static final long serialVersionUID = 736378758930123573L;
    
    private Fahrenheit() {
        super("WV_FAH", "\u00b0F");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {
        if (targetUnit instanceof Celsius) {
            // Only a Celsius value is converted here; everything else goes to AbstractUnit.
            return convertCelciusToFahrenheit(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
    
    /** Converts Celsius value to fahrenheit. */
     private int convertCelciusToFahrenheit(int value) {
         // Values are hundredths of a degree, hence 32*100: 3700 (37.00 °C) → 6660 + 3200 = 9860
         // (98.60 °F).
         return Math.round((float)value * 9f / 5f + 32f*100);
     }
}
