/*
 * Shows a leads-off message on the waveform background when the ECG leads-off flag is set, and
 * clears it otherwise. An optional lead selection parameter suppresses the message while that lead
 * reads 0. It is added to the required parameters only when present. ECGMessageController extends
 * this class and falls back on its update when it has nothing of its own to show.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.monitoring.parameters.ECGLeadParameter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.waveform.WaveformConstants;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

class ECGLeadsOffController extends AbstractWaveformBackgroundController implements WaveformConstants {

	/**
	 * May be null; both methods check for null, so the controller also works without it.
	 */
	private final ECGLeadParameter leadSelectionParameter;

	/**
	 * @param leadSelectionParameter parameter that signals if a lead is selected (i.e. not OFF). May be null.
	 */
	public ECGLeadsOffController(ControllerContext ctx, WaveformBackgroundHelper background, ECGLeadParameter leadSelectionParameter) {
		super(ctx, background);
		this.leadSelectionParameter = leadSelectionParameter;
	}

	public Enumeration getRequiredParameters() {
		if (leadSelectionParameter != null) {
			return new ArrayEnumeration(ECGParameters.ECG_LEADS_OFF, leadSelectionParameter);
		} else {
			return new UnaryEnumeration(ECGParameters.ECG_LEADS_OFF);
		}
	}

	/**
	 * @see com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController#updateComponent()
	 */
	public void updateComponent() {
		Subject s = context.getSubject();
		String message;
		if (ECGParameters.ECG_LEADS_OFF.getBoolean(s)) {
			// Example: leads-off is true but the lead byte is 0, meaning the lead is not selected,
			// so the message is cleared rather than warning about it.
			if (leadSelectionParameter != null && leadSelectionParameter.getByte(s) == 0) {
				message = "";
			} else {
				message = context.getTexts().get("WV_LEADS_OFF");
			}
		} else {
			message = "";
		}
		// The message is cleared with an empty string, not null.
		background.setMessage(message);
	}
}
