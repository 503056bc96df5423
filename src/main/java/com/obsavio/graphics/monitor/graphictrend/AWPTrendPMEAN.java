/*
 * Shows the single PMEAN trend, and only when the configuration selects the ICU set.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

public class AWPTrendPMEAN extends AWPTrend
{

    private static final MonitoringParameter[] ICU_PARAMS = {
        PMEAN
    };

    public AWPTrendPMEAN(ColorSource col, Texts t)
    {
        super(col, ICU_PARAMS, t, "RENDER_PMEAN");
    }

    /**
     * Returning null for the old and anesthesia modes makes the parent draw nothing and return
     * null header and value texts.
     */
    protected MonitoringParameter[] getParamsOld() {
        return null;
    }

    protected MonitoringParameter[] getParamsICU() {
        return ICU_PARAMS;
    }

    protected MonitoringParameter[] getParamsAne() {
        return null;
    }

    /*
     * @see TrendDataElementGraphic#getGraphYCount()
     */
    public int getGraphYCount() {
        return ICU_PARAMS.length;
    }

}
