/*
 * Formatter for a monitoring parameter whose base unit is cmH2O and whose display unit comes from
 * PAW_UNIT. getSampleFormatter picks one decimal for kPa and none for any other unit.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.units.CmH2O;
import com.obsavio.monitoring.units.KPa;
import com.obsavio.resource.Texts;

public class AirwayPressureFormatter extends SingleParameterFormatter implements AirwayParameters {
    private static final Unit kPa = KPa.INSTANCE;
    /**
     * Both formatters use 100 as their first argument and differ only in decimals: 0 by default, 1
     * for kPa.
     */
    private static final SampleFormatter defaultFormatter = new FixedDecimalsSampleFormatter(
            100, 0); 
    private static final SampleFormatter kpaFormatter = new FixedDecimalsSampleFormatter(
            100, 1);

    public AirwayPressureFormatter(MonitoringParameter param, Texts texts) {
        this(param, true, texts);
    }
    
    public AirwayPressureFormatter(MonitoringParameter param, boolean showUnit, Texts texts) {
        super(param, PAW_UNIT, CmH2O.INSTANCE, defaultFormatter, showUnit, texts);
    }
    
    public SampleFormatter getSampleFormatter(int sample, Unit unit) {
        // The choice depends only on the unit, never on the sample value.
        return unit.equals(kPa) ? kpaFormatter : defaultFormatter;
    }
}
