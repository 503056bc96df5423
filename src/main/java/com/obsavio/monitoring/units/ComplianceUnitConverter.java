package com.obsavio.monitoring.units;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.Unit;

/** 
 * Distributes the formulas for compliance unit conversion. 
 */
public class ComplianceUnitConverter implements MonitoringConstants {

    /**
     * Converts a compliance value to ml/cmH2O.
     * @param unit Unit of pressure value.
     * @param value the compliance value
     * @return the converted compliance value, or the value unchanged when it is below -32000
     */
    public final static int convertCompliance(Unit unit, int value) {

        // Values below -32000 pass through unconverted, like the markers PercentageToKPa returns.
        // The 1,000,000 count keeps convert's integer rounding small: a result of 980665 gives a
        // factor of about 1.0197, so 50 → 51.
        if (value >= DATA_FIRST_VALID)
            return (int) Math.round((double) value * (1000000.0 / unit.convert(CmH2O.INSTANCE, 1000000)));
        else
            return value;
    }
}
