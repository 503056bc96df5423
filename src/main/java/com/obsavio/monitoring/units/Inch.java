/*
 * Converts millimetre values into whole inches; any other unit passed to doConvert is handed to
 * AbstractUnit's doConvert.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for inch */
public class Inch extends AbstractUnit {
    /** Singleton instance */
    public static final Inch INSTANCE = new Inch();
    
    /** The serial version UID */
    private static final long serialVersionUID = 2720634862512709215L;

    private Inch() {
        super("WV_INCH", "inch");
    }
    
    /** {@inheritDoc} */
    protected int doConvert(Unit targetUnit, int value) {       
        if (targetUnit instanceof Mm) {
            return convertMillimetersToInches(value);
        } else {
            return super.doConvert(targetUnit, value);
        }
    }
    
     /**
      * Divides by 25.4 in float and rounds half up to an int, e.g. 100 mm → 3.937 → 4 inch, so
      * fractions of an inch are lost.
      */
     private int convertMillimetersToInches(int value) {
         return Math.round((float)value / 25.4f);
     }

}
