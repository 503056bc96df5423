/*
 * Maps the current subject's pacer status label onto annotations 2 and 3 of the ECG background.
 * Two statuses set a pacer text plus a hidden or off qualifier; the other known statuses clear
 * both.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

class ECGPacerStatusController extends AbstractWaveformBackgroundController {
	public ECGPacerStatusController(ControllerContext ctx, WaveformBackgroundHelper background) {
		super(ctx, background);
	}

	public Enumeration getRequiredParameters() {
		return new UnaryEnumeration(ECGParameters.PACER_STATUS);
	}

	public void updateComponent() {
		Subject s = context.getSubject();
		int status = ECGParameters.PACER_STATUS.getLabel(s);

		// Each known case sets both annotations, so a qualifier from an earlier status cannot
		// remain; for example, status 4 followed by 2 clears both.
		switch(status) {
			case -1:
			case 1:
			case 2:
			case 3:
				background.setAnnotation2("");
				background.setAnnotation3("");
				break;
			case 0:
				background.setAnnotation2(context.getTexts().get("WV_ECG_WAVE_PACER"));
				background.setAnnotation3(context.getTexts().get("WV_ECG_WAVE_PACER_HIDDEN"));
				break;
			case 4:
				background.setAnnotation2(context.getTexts().get("WV_ECG_WAVE_PACER"));
				background.setAnnotation3(context.getTexts().get("WV_ECG_WAVE_PACER_OFF"));
				break;
			default:
				// Any status outside -1..4 throws from updateComponent instead of leaving the old
				// annotations.
				throw new IllegalArgumentException("Unknown ECG pacer status:" + status);
		}
	}
}
