/*
 * Converts integer values from kilograms or pounds into grams, picking the formula from the class
 * of the unit passed to doConvert; the private constructor leaves INSTANCE as the only object.
 */
package com.obsavio.monitoring.units;

import com.obsavio.monitoring.AbstractUnit;
import com.obsavio.monitoring.Unit;

/** The measurement unit for g */
public class Gram extends AbstractUnit {
    /** Singleton instance */
    public static final Gram INSTANCE = new Gram();
    
    /** The serial version UID */
    private static final long serialVersionUID = 2596764382393200214L;

    private Gram() {
        super("WV_GRAM", "g");
    }
    
    /** {@inheritDoc} */
     protected int doConvert(Unit targetUnit, int value) {
         if (targetUnit instanceof Kg) {
             return convertKilogramsToGrams(value);
         } else if (targetUnit instanceof Pound) {
             return convertPoundsToGrams(value);
         } else {
             // Any other unit is handed to AbstractUnit's doConvert.
             return super.doConvert(targetUnit, value);
         }
     } 
     
     /**
      * Multiplies exactly, e.g. 3 kg → 3000 g; int arithmetic wraps for inputs above 2147483.
      */
     private int convertKilogramsToGrams(int value) {
         return value * 1000;
     }
     
     /** 1 lbs == 453.5924277 grams. */
     private int convertPoundsToGrams(int value) {
         // Multiplies by 453.5924277 and rounds: 10 lbs → 4536 g.
         return (int) Math.round(value * 453.5924277);
     }

}
