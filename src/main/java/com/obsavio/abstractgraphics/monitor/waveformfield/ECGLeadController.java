/*
 * Sets the waveform background title to a formatted ECG lead name. The lead number given at
 * construction selects what the lead formatter shows, and each update reformats it from the
 * current subject.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.monitoring.format.ECGLeadFormatter;

import java.util.Enumeration;

class ECGLeadController extends AbstractWaveformBackgroundController {

	private final ECGLeadFormatter leadFormatter;

	public ECGLeadController(ControllerContext ctx, int lead, WaveformBackgroundHelper background) {
		super(ctx, background);
		leadFormatter = new ECGLeadFormatter(lead, ctx.getTexts());
	}

	public Enumeration getRequiredParameters() {
		return leadFormatter.getRequiredParameters();
	}

	public void updateComponent() {
		// Replaces the whole title on every update.
		background.setTitle(leadFormatter.format(context.getSubject()));

	}
}
