/*
 * Airway pressure formatter fixed to the RAW parameter, so it uses the same cmH2O base and the
 * same kPa-dependent decimals.
 */
package com.obsavio.monitoring.format;

import com.obsavio.resource.Texts;

public class AirwayResistanceFormatter extends AirwayPressureFormatter {

    public AirwayResistanceFormatter(Texts texts) {
        this(true, texts);
    }

    public AirwayResistanceFormatter(boolean showUnit, Texts texts) {
        super(RAW, showUnit, texts);
    }

}
