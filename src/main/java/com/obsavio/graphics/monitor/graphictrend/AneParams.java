/*
 * Parameter set for anesthesia monitors: MV_EXP alone, with its flow formatter, the
 * "RENDER_MV_EXP" hint and a two-line header of label and unit text.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.FlowMVFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;

class AneParams extends Params
{
    private final MonitoringParameter[] aneParams = {
        MV_EXP
    };

    /**
     * Field initializers run after the Params constructor, so texts is read as that constructor
     * left it.
     */
    private final FlowMVFormatter[] flowFormatters = {
        new FlowMVFormatter(MV_EXP, false, texts)
    };

    public AneParams() {
        setFormatters(flowFormatters);
    }

    public String getRendererHintKey() {
        return "RENDER_MV_EXP";
    }

    public MonitoringParameter[] getParameters() {
        return aneParams;
    }

    /*
     * @see TrendDataElementHeader#getHeaderTexts()
     */
    public String[] getHeaderTexts() {
        return new String[] {
            texts.get("WV_MINUTEVOLUME"),
            texts.get("WV_L_MIN")
        };
    }

}
