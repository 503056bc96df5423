/*
 * Builds one waveform field of a 12-lead ECG view. initControllers binds colour and data to the
 * wave. getBackgroundRenderer builds an ECGBackground and attaches a scale controller. For the
 * field at display index 0 it adds filter, pacer and message controllers when the shared WaveECG
 * configuration flags allow. The title comes from the cascade text or from a lead label controller
 * picked by wave type. The number field is heart rate at index 0, ST at index 1 and none
 * elsewhere.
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
import com.obsavio.resource.Texts;

public class Wave12LeadECG extends WaveformFieldSpec {

	public Wave12LeadECG(int waveType) {
		super(waveType);
	}

	/**
	 * getBackgroundRenderer and getNumberFieldSpec both branch on this display index.
	 */
	public Wave12LeadECG(int waveType, int indexOnDisplay) {
		this(waveType);
		setIndexOnDisplay(indexOnDisplay);
	}

	protected void initControllers(WaveformViewContext ctx, ControllableWaveformComponent wave) {
		ctx.registerController(new ConfigurationColorController(ctx, wave, ctx.getConfiguration(), "ECG_COLOR"), wave);
		// A cascade slave passes wave type 0 to the data controller instead of its own type.
		ctx.registerController(new WaveformDataController(ctx, isCascadeSlave() ? 0 : getWaveType(), getScaleParameter(), wave, "HEMO_SWEEP_SPEED"), wave);
	}

	protected GraphicsRenderable getBackgroundRenderer(ComponentCreationContext ctx, ControllableWaveformComponent component) {
		ECGBackground background = new ECGBackground(component, ctx);
		ctx.registerController(new WaveformBackgroundScaleController(ctx, getScaleParameter(), background), component);


		if (getIndexOnDisplay() == 0) {
			if (WaveECG.showAnnotations(ctx)) {
				ctx.registerController(new ECGFilterInfoController(ctx, background), component);
				ctx.registerController(new ECGPacerStatusController(ctx, background), component);
			}
			if (WaveECG.showMessage(ctx)) {
				// With a null lead selection parameter, the inherited leads-off check is never
				// suppressed by lead selection.
				ctx.registerController(new ECGMessageController(ctx, background, null), component);
			}
		}


		setTitleController(ctx, background, component);
		return background;
	}

	private void setTitleController(ComponentCreationContext ctx, WaveformBackgroundHelper background, ControllableWaveformComponent targetComponent) {
		// Cascade slaves get a fixed title and no title controller, so they skip the wave-type
		// switch and cannot throw there.
		if (isCascadeSlave()) {
			background.setTitle(ctx.getTexts().get("WV_CASC"));
			return;
		}

		final int lead;

		// wave type -> lead label index
		switch (getWaveType()) {
			// Wave types outside 80..91 throw; for example, 83 yields label index 8 and 85 yields
			// 6, so the mapping is not sequential.
			default: throw new IllegalArgumentException();
			case 80: lead = 1; break;
			case 81: lead = 2; break;
			case 82: lead = 3; break;
			case 83: lead = 8; break;
			case 84: lead = 4; break;
			case 85: lead = 6; break;
			case 86: lead = 5; break;
			case 87: lead = 9; break;
			case 88: lead = 10; break;
			case 89: lead = 11; break;
			case 90: lead = 12; break;
			case 91: lead = 13; break;
		}

		ctx.registerController(new ECGLeadTitleController(ctx, background, lead), targetComponent);
	}

	/**
	 * Appends the index to the localized V-lead prefix.
	 */
	protected String getVLeadLabel(int leadIndex, Texts txt) {
		return txt.get("WV_LEAD_V") + leadIndex;
	}

	protected ScaleParameter getScaleParameter() {
		return ECGParameters.ECG_WAVE_SCALE;
	}

	protected NumberFieldSpec getNumberFieldSpec() {
		int index = getIndexOnDisplay();

		if (index == 0) {
			return new NumHR();
		} else if (index == 1) {
			return new NumST();
		} else {
			return null;
		}
	}
}
