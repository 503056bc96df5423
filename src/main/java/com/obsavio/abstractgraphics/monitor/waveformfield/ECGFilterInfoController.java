/*
 * Keeps the waveform background's first annotation in step with the ECG filter setting. The
 * required parameters come from an ECG filter formatter, and each update formats the current
 * subject and writes the result into annotation 1.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.monitoring.format.ECGFilterFormatter;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

class ECGFilterInfoController extends AbstractWaveformBackgroundController {

	private Formatter filterFormatter;

	public ECGFilterInfoController(ControllerContext ctx, WaveformBackgroundHelper background) {
		super(ctx, background);
		filterFormatter = new ECGFilterFormatter(ctx.getTexts());
	}

	/**
	 * Delegated to the same formatter that updateComponent uses.
	 */
	public Enumeration getRequiredParameters() {
		return filterFormatter.getRequiredParameters();
	}

	public void updateComponent() {
		Subject s = context.getSubject();

		background.setAnnotation1(filterFormatter.format(s));
	}

}
