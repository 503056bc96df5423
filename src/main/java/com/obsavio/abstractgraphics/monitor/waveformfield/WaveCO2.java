/*
 * Sets up the CO2 gas waveform field on WaveGas with wave type 9. The data and scale controllers
 * both receive the CO2 unit parameter. The background gets a fixed title and a gas message
 * controller. A cascade slave shows the cascade title instead and has no number field.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumCO2;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;

final public class WaveCO2 extends WaveGas {

	public WaveCO2() {
		super(9);
	}

	protected void initControllers(WaveformViewContext ctx, ControllableWaveformComponent wave) {
		ctx.registerController(new ConfigurationColorController(ctx, wave, ctx.getConfiguration(), "CO2_COLOR"), wave);
		// Cascade slaves pass wave type 0; unlike WaveAA, this field uses a gas data controller
		// that also takes the CO2 unit parameter.
		ctx.registerController(new GasDataController(ctx, isCascadeSlave() ? 0 : getWaveType(), getScaleParameter(), wave, "CO2_SWEEP_SPEED",
		    GasParameters.CO2_UNIT), wave);
	}

	protected GraphicsRenderable getBackgroundRenderer(ComponentCreationContext ctx, ControllableWaveformComponent component) {
		WaveformBackgroundHelper background = new WaveformBackgroundHelper(component, ctx.getGraphicsEnvironment().getFontManager());
		// The title is fixed here; no controller updates it later, unlike the AA field.
		if (!isCascadeSlave()) {
			background.setTitle(ctx.getTexts().get("WV_CO2"));
		} else {
			background.setTitle(ctx.getTexts().get("WV_CASC"));
		}
		ctx.registerController(new WaveformBackgroundScaleController(ctx, getScaleParameter(), GasParameters.CO2_UNIT, background), component);
		// The two boolean flags differ from WaveAA, which passes false, false.
		ctx.registerController(new GasMessageController(ctx, background, CO2_OFF, true, false), component);
		return background;
	}

	protected NumberFieldSpec getNumberFieldSpec() {
		if (isCascadeSlave()) {
			return null;
		} else {
			return new NumCO2(31);
		}
	}

	protected ScaleParameter getScaleParameter() {
		return CO2_WAVE_SCALE;
	}
}
