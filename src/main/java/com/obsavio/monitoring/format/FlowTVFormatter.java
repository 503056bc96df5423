/*
 * Formats a tidal volume sample at scale 10 with no decimals, and coarsens large values first.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

/**
 * Flow tidal volume formatter
 */
public class FlowTVFormatter extends SingleParameterFormatter
{
    private static final SampleFormatter TV_FORMAT = new FixedDecimalsSampleFormatter(10, 0)
    {
        public String format(int value)
        {
            // Integer division rounds half up to the nearest 100 of the raw value. For example,
            // 1049 becomes 1000, and 1050 becomes 1100, which shows as 110.
            if (value > 1000)
            {
                // round values above 1000 to the nearest 100.
                value = ((value + 50) / 100) * 100;
            }

            return super.format(value);
        }
    };

    public FlowTVFormatter(MonitoringParameter param, boolean showNoValue, Texts texts)
    { super(param, TV_FORMAT, showNoValue, texts); }
}
