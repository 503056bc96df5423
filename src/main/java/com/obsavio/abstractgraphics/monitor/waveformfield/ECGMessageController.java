/*
 * Picks the single message shown on the ECG waveform background. Asystole ranks first, then the
 * arrhythmia status, then the inherited leads-off check. Its required parameters chain the
 * leads-off set, the asystole flag and whatever the arrhythmia formatter reads.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.monitoring.format.ArrhytmiaStatusFormatter;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.parameters.ECGLeadParameter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

class ECGMessageController extends ECGLeadsOffController {

	private final Formatter arrhytmiaFormatter;

	/**
	 * @param leadSelectionParameter parameter that signals if a lead is selected (i.e. not OFF). May be null.
	 */
	public ECGMessageController(ControllerContext ctx, WaveformBackgroundHelper background, ECGLeadParameter leadSelectionParameter) {
		super(ctx, background, leadSelectionParameter);
		arrhytmiaFormatter = new ArrhytmiaStatusFormatter(ctx.getTexts());
	}

	public Enumeration getRequiredParameters() {
		// The inherited parameters must stay in this list, because the fallback in updateComponent
		// reads them.
		return new ChainedEnumeration(super.getRequiredParameters(), new UnaryEnumeration(ECGParameters.ASYSTOLE), arrhytmiaFormatter
		    .getRequiredParameters());
	}

	/**
	 * @see com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController#updateComponent()
	 */
	public void updateComponent() {
		Subject s = context.getSubject();
		String message;

		// Asystole first, then arrhythmia status; the leads-off message only when neither applies.
		if (ECGParameters.ASYSTOLE.getBoolean(s)) {
			message = context.getTexts().get("WV_ASYSTOLE");
		} else {
			message = arrhytmiaFormatter.format(s);
		}
		// Example: no asystole and the formatter returns "" gives the parent's leads-off result; a
		// non-empty arrhythmia text overrides leads-off.
		if   ("".equals(message)) {
			super.updateComponent();
		} else {
			background.setMessage(message);
		}
	}
}
