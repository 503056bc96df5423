/*
 * Formats a flow minute volume sample at scale 100 with one decimal, so 1234 becomes 12.3 in a
 * dot-decimal locale, and hands the FLOW_MV_UNIT parameter and litres-per-minute unit to the
 * single-parameter base.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.units.LitresPerMinute;
import com.obsavio.resource.Texts;

/**
 * Flow minute volume formatter.
 */
public class FlowMVFormatter extends SingleParameterFormatter
{
    private static final SampleFormatter MV_FORMAT = new FixedDecimalsSampleFormatter(100, 1);

    public FlowMVFormatter(MonitoringParameter param, boolean showNoValue, Texts texts)
    { super(param, AirwayParameters.FLOW_MV_UNIT, LitresPerMinute.INSTANCE, MV_FORMAT, showNoValue, texts); }
}
