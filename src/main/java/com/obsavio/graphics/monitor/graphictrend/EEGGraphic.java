/*
 * Graphic trend element for one EEG channel whose plotted numeric is chosen by configuration.
 * setConfigData picks the monitoring parameter and the scale parameter for this eegIndex from the
 * selection parameter before the inherited configuration runs, and getGraphY returns no points
 * while no numeric has been chosen.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.parameters.EEGNumericParameter;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class EEGGraphic extends TrendDataElementGraphicImpl implements EEGParameters {
	private final EEGNumericParameter numericSelectionParameter;
	private final int eegIndex;

	public EEGGraphic(ColorSource colorSource, int eegIndex, EEGNumericParameter eegNumericSelectionParameter, String key) {
		// Unit and scale start as null, and the single trend-parameter slot stays empty until
		// setConfigData fills it.
		super(colorSource, null, null, false, new MonitoringParameter[1], key);
		this.eegIndex = eegIndex;
		this.numericSelectionParameter = eegNumericSelectionParameter;
	}

	public void setConfigData(ParameterValueContainer parameterValueContainer) {
		// Both assignments must come before super.setConfigData so that the inherited setup sees
		// the selected numeric and scale.
		trendParameters[0] = numericSelectionParameter.getEEGNumericParam(parameterValueContainer, eegIndex);
		scaleParameter = numericSelectionParameter.getEEGScaleParam(parameterValueContainer);
		super.setConfigData(parameterValueContainer);
	}

	public Enumeration getRequiredConfigurationParameters() {
		// Every scale parameter that a selection could need is requested here, together with the
		// inherited parameters.
		return new ChainedEnumeration(super.getRequiredConfigurationParameters(), new ArrayEnumeration(new Parameter[] {numericSelectionParameter, AMPL_TREND_SCALE, SEF_TREND_SCALE, MF_TREND_SCALE, BSR_TREND_SCALE, ALPHA_TREND_SCALE, BETA_TREND_SCALE, DELTA_TREND_SCALE, THETA_TREND_SCALE}));
	}

	public Enumeration getRequiredTrendParameters() {
		// All eight numerics of this channel are requested so that data exists for any selection;
		// eegIndex must be a valid index into each of these arrays.
		return new ArrayEnumeration(new MonitoringParameter[] {
			AMPL[eegIndex],
			SEF[eegIndex],
			MF[eegIndex],
			BSR[eegIndex],
			ALPHA_PROC[eegIndex],
			BETA_PROC[eegIndex],
			DELTA_PROC[eegIndex],
			THETA_PROC[eegIndex]});
	}

	public int getGraphY(TrendContainer trendContainer, long bucketStart, long bucketEnd, int graphIndex, int[] result) {
		if (trendParameters[0] != null) {
			return super.getGraphY(trendContainer, bucketStart, bucketEnd, graphIndex, result);
		}
		else
			return 0;
	}
}
