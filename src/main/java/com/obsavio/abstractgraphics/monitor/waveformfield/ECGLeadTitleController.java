/*
 * Titles a waveform background with an ECG lead label. The leadLabel index chosen by the caller
 * picks the label, and each update formats it against the current subject into the background
 * title.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.monitoring.format.ECGLeadLabelFormatter;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public class ECGLeadTitleController extends AbstractWaveformBackgroundController {

	private final Formatter vFormatter;

	/**
	 * leadLabel is passed unchanged to the label formatter; Wave12LeadECG derives it from the wave
	 * type.
	 */
	public ECGLeadTitleController(ControllerContext ctx, WaveformBackgroundHelper background, int leadLabel) {
		super(ctx, background);
		vFormatter = new ECGLeadLabelFormatter(leadLabel, ctx.getTexts());
	}

	public Enumeration getRequiredParameters() {
		return vFormatter.getRequiredParameters();
	}

	public void updateComponent() {
		Subject s = context.getSubject();
		background.setTitle(vFormatter.format(s));
	}
}
