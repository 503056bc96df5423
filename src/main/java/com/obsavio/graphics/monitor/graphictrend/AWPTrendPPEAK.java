/*
 * Shows PPEAK, plus PPLAT on ICU monitors; the old gas module uses the same PPEAK-only set as the
 * anesthesia mode.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

public class AWPTrendPPEAK extends AWPTrend
{

    private static final MonitoringParameter[] ICU_PARAMS = {
        PPEAK, PPLAT
    };

    private static final MonitoringParameter[] ANE_PARAMS = {
        PPEAK
    };

    public AWPTrendPPEAK(ColorSource col, Texts t)
    {
        // No fixed renderer hint is passed, because getRendererHintKey below derives it from the
        // configuration on each call.
        super(col, ICU_PARAMS, t, null);
    }

    protected MonitoringParameter[] getParamsOld() {
        return ANE_PARAMS;
    }

    protected MonitoringParameter[] getParamsICU() {
        return ICU_PARAMS;
    }

    protected MonitoringParameter[] getParamsAne() {
        return ANE_PARAMS;
    }

    public String getRendererHintKey() {
        // The hint depends only on the anesthesia flag; the old gas module flag does not change
        // it.
        if (ANESTHESIA_MONITOR.getBoolean(getConfigData())) {
            return "RENDER_PPEAK";
        }
        else {
            return "RENDER_PPEAK_PPLAT";
        }
    }

    /*
     * @see TrendDataElementGraphic#getGraphYCount()
     */
    public int getGraphYCount() {
        return ICU_PARAMS.length;
    }

}
