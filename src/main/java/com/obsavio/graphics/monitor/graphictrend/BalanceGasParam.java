/*
 * Builds the balance gas trend row in white: a gas graphic of BALANCE_GAS_ET, its numeric text,
 * and static name and unit headers. Its scale settings are kept under "SCALE_BAL" in the
 * "scale-gas" class.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.BalanceGasFormatter;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;

class BalanceGasParam extends TrendParameter
{

    public BalanceGasParam(GraphicTrendConfiguration config) {
        Texts t = config.getTexts();
        ColorSource source = new ConfigurationColorSource(config, "WHITE");
        configKeyString = "SCALE_BAL";
        configSettingClass = "scale-gas";
        TrendDataElement[] agentTrend = {
            new GasGraphic(source, null, GasParameters.BAL_TREND_SCALE, new MonitoringParameter[] {
                GasParameters.BALANCE_GAS_ET
            }, "RENDER_BAL"),
            new TrendDataElementTextImpl(source, new BalanceGasFormatter(0, false, t)),
            new TrendDataElementHeaderStatic(source, t.get("WV_BAL")),
            new TrendDataElementHeaderStatic(source, t.get("WV_PROS"))
        };
        dataElements = agentTrend;
    }

}
