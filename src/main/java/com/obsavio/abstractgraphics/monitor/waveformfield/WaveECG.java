/*
 * Defines the ECG1, ECG2 and ECG3 waveform fields, accepting only wave types 1 to 3 and keeping
 * that value as ecgIndex. Only the first ECG field gets filter, pacer and message controllers,
 * each gated by a PatientView configuration flag. Wave12LeadECG reads these flags through the same
 * static helpers. Non-cascade fields get a lead title controller. The number field is heart rate
 * for ECG1 and ST for ECG2, and only the first field of its kind in a cascade group gets one.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumHR;
import com.obsavio.abstractgraphics.monitor.numberfield.NumST;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;

/**
 * WaveECG draws ECG1/2/3 and handles also filter info.
 */
public final class WaveECG extends WaveformFieldSpec {

	private static final String CONFIG_CONTEXT = "PatientView";

	private static final String ANNOTATIONS_KEY = "ECG_ANNOTATIONS";
	private static final String MESSAGE_KEY = "ECG_MESSAGES";

	/**
	 * Equal to the wave type and limited to 1..3 by the constructor; it selects the lead, the
	 * extra controllers and the number field.
	 */
	private final int  ecgIndex;

	/**
	 *
	 * @param waveType 1..ECG1, 2..ECG2, 3..ECG3
	 */
	public WaveECG(int waveType) {
		super(waveType);
		switch (waveType) {
			case 1:
				ecgIndex = 1;
			break;
			case 2:
				ecgIndex = 2;
			break;
			case 3:
				ecgIndex = 3;
			break;
			// Rejecting other types here keeps ecgIndex within 1..3 for every later branch.
			default: throw new IllegalArgumentException("Unknown ECG wave type: " + waveType);
		}
	}

	protected void initControllers(WaveformViewContext ctx, ControllableWaveformComponent wave) {
		ctx.registerController(new ConfigurationColorController(ctx, wave, ctx.getConfiguration(), "ECG_COLOR"), wave);
		ctx.registerController(new WaveformDataController(ctx, isCascadeSlave() ? 0 : getWaveType(), getScaleParameter(), wave, "HEMO_SWEEP_SPEED"), wave);
	}

	protected GraphicsRenderable getBackgroundRenderer(ComponentCreationContext ctx, ControllableWaveformComponent component) {
		WaveformBackgroundHelper background = new ECGBackground(component, ctx);
		ctx.registerController(new WaveformBackgroundScaleController(ctx, getScaleParameter(), background), component);


		if (ecgIndex == 1) {
			if (showAnnotations(ctx)) {
				ctx.registerController(new ECGFilterInfoController(ctx, background), component);
				ctx.registerController(new ECGPacerStatusController(ctx, background), component);
			}
			if (showMessage(ctx)) {
				// Only reached when ecgIndex is 1, so ECG_LEAD[1] becomes the lead selection
				// parameter that can silence leads-off.
				ctx.registerController(new ECGMessageController(ctx, background, ECGParameters.ECG_LEAD[ecgIndex]), component);
			}
		}

		if (!isCascadeSlave()) {
			ctx.registerController(new ECGLeadController(ctx, ecgIndex, background), component);
		} else {
			background.setTitle(ctx.getTexts().get("WV_CASC"));
		}

		return background;
	}

	/**
	 * Package-visible so that Wave12LeadECG applies the same PatientView flags.
	 */
	static boolean showAnnotations(ComponentCreationContext ctx) {
		return ctx.getConfiguration().getBoolean(CONFIG_CONTEXT, ANNOTATIONS_KEY);
	}

	static boolean showMessage(ComponentCreationContext ctx) {
		return ctx.getConfiguration().getBoolean(CONFIG_CONTEXT, MESSAGE_KEY);
	}

	protected ScaleParameter getScaleParameter() {
		return ECGParameters.ECG_WAVE_SCALE;
	}

	protected NumberFieldSpec getNumberFieldSpec() {
		// Checked before the index switch, so an ECG1 field in a later cascade position also gets
		// no number field.
		if (!isFirstOfKindInCascadeGroup()) {
			return null;
		}

		switch(ecgIndex) {
			case 1:
			return new NumHR();
			case 2:
			return new NumST();
			default:
			return null;
		}

	}
}
