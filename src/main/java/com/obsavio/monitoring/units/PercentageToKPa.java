package com.obsavio.monitoring.units;

import com.obsavio.monitoring.MonitoringConstants;

/** 
 * Distributes the formula for percentage to KPa unit conversion.
 */
public class PercentageToKPa implements MonitoringConstants {

    /** 
     * Converts percentage values to KPa.
     * General formula:
     * <ul>
     * <li>value(kPa) = baro.press(hPa)/1000 x value(vol.%)x 0.133322</li>
     * </ul>
     */
    public static int percentageToKPa(int percentageValue, int refferenceValue) {
        // Inputs below -32000 are markers, not measurements, and map to -32767 without converting.
        if (percentageValue < DATA_FIRST_VALID || refferenceValue < DATA_FIRST_VALID) {
            return DATA_INVALID;
        } else {
            // Int math: the product can overflow, and the /1000 truncates before scaling. 500 and
            // 1013 → 506 → 67.46 → 67.
            int value = (int) Math.round(percentageValue * refferenceValue / 1000 * 0.133322);
            // Results below -32000 become -32764; results above 32767 become -32763.
            if (value < DATA_FIRST_VALID) {
                return DATA_UNDER_RANGE;
            } else if (value > Short.MAX_VALUE) {
                return DATA_OVER_RANGE;
            } else {
                return value;
            }
        }
    }
    
    /** 
     * Converts KPa values to percentage.
     * General formula:
     * <ul>
     * <li>  value(vol.%) = value/baro.press(hPa) x 1000/ 0.133322 </li>
     * </ul>
     */
    public static int kPaToPercentage(int kPaValue, int refferenceValue) {
        if (kPaValue < DATA_FIRST_VALID || refferenceValue < DATA_FIRST_VALID) {
            return DATA_INVALID;
        } else {
            // Float division, so no early truncation: 67 and 1013 → 66.14 → 496.
            int value = (int) Math.round(((float)kPaValue / (float)refferenceValue) * 1000.0f / 0.133322);
            if (value < DATA_FIRST_VALID) {
                return DATA_UNDER_RANGE;
            } else if (value > Short.MAX_VALUE) {
                return DATA_OVER_RANGE;
            } else {
                return value;
            }
        }
    }
    
}
