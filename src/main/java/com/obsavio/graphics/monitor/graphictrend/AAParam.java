/*
 * Builds the AA trend row from five elements that share one color source: a gas graphic over AA_ET
 * and AA_FI, a numeric text, a header formatted from the AA type, a static unit header and a
 * discontinuity label.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.AAFormatter;
import com.obsavio.monitoring.format.AATypeFormatter;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class AAParam extends TrendParameter {

    public AAParam(GraphicTrendConfiguration config) {
        Texts t = config.getTexts();
        ColorSource source = new AAColorSource(config);
        // The same two-parameter array feeds both the graphic and the discontinuity label, so both
        // always cover the same parameters.
        MonitoringParameter[] agentTrendParameter = {
                GasParameters.AA_ET, GasParameters.AA_FI
        };
        TrendDataElement[] dataElement = new TrendDataElement[]{
                new GasGraphic(source, null, GasParameters.AA_TREND_SCALE, agentTrendParameter, "RENDER_AA"),
                new TrendDataElementTextImpl(source, new AAFormatter(5, false, false, 1, t)),
                new TrendDataElementHeaderDynamic(source, new AATypeFormatter(t)),
                new TrendDataElementHeaderStatic(source, t.get("WV_PROS")),
                new LabelDiscontinuity(source, new AATypeFormatter(t), agentTrendParameter)
        };
        this.dataElements = dataElement;
    }
}
