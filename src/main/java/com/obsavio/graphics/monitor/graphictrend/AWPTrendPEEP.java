/*
 * Supplies the PEEP-family parameter sets for the three monitor modes. All five parameters are
 * registered with the parent, and the ICU header can be collapsed into one short text.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;

public class AWPTrendPEEP extends AWPTrend
{
    /**
     * The union of the three mode sets, handed to the parent constructor.
     */
    private static final MonitoringParameter[] ALL_PARAMS = {
        E_I_PEEP, EPEEP, PPLAT, PEEP, PEEPTOT
    };

    private static final MonitoringParameter[] ICU_PARAMS = {
        E_I_PEEP, EPEEP
    };

    private static final MonitoringParameter[] ANE_PARAMS = {
        PPLAT, PEEPTOT
    };

    private static final MonitoringParameter[] OLD_PARAMS = {
        PPLAT, PEEP
    };

    private final boolean shortTrendHeaders;

    public AWPTrendPEEP(ColorSource col, Texts t, Configuration config)
    {
        super(col, ALL_PARAMS, t, "RENDER_PEEP");
        // Read once at construction, so later configuration changes do not affect the header
        // choice.
        shortTrendHeaders = config.getBoolean("Trend", "shortTrendHeaders");
    }

    /*
     * @see TrendDataElementHeader#getHeaderTexts()
     */
    public String[] getHeaderTexts() {
        // The identity comparison works because getParamsICU returns this exact static array; in
        // ICU mode with short headers, the two labels become a single text.
        if (shortTrendHeaders && getParameters() == ICU_PARAMS) {
            return new String[] {
                texts.get("WV_PEEPEI_E")
            };
        }
        else {
            return super.getHeaderTexts();
        }
    }

    protected MonitoringParameter[] getParamsOld() {
        return OLD_PARAMS;
    }

    protected MonitoringParameter[] getParamsICU() {
        return ICU_PARAMS;
    }

    protected MonitoringParameter[] getParamsAne() {
        return ANE_PARAMS;
    }

    /*
     * @see TrendDataElementGraphic#getGraphYCount()
     */
    public int getGraphYCount() {
        // Two Y values, the size of the ICU set; each of the other two mode sets also holds two
        // parameters.
        return ICU_PARAMS.length;
    }

}
