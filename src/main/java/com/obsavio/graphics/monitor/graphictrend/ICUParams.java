/*
 * Describes the minute-volume trend entry combining MV_EXP and MV_SPONT, supplying to Params its
 * parameters, one formatter per parameter, a renderer hint key and two header texts.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.format.FlowMVFormatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;

/**
 * Class for monitoring ICU values for trends
 * 
 */
class ICUParams extends Params {
	private final MonitoringParameter[] icuParams = new MonitoringParameter[] {
			MV_EXP,
			MV_SPONT };
	/**
	 * Formatters are listed in the same order as icuParams, one for each parameter.
	 */
	private final FlowMVFormatter[] flowFormatters = new FlowMVFormatter[] {
			new FlowMVFormatter(MV_EXP, false, texts),
			new FlowMVFormatter(MV_SPONT, false, texts) };

	public ICUParams() {
		setFormatters(flowFormatters);
	}

	public String getRendererHintKey() {
		return "RENDER_MV_EXP_SPONT";
	}

	public String[] getHeaderTexts() {
		return new String[] { texts.get("WV_MV_TOTAL_SPONT"),
				texts.get("WV_L_MIN") };
	}

	public MonitoringParameter[] getParameters() {
		return icuParams;
	}
}
