/*
 * Sets up the AA gas waveform field on WaveGas with wave type 12. The wave gets a colour
 * controller and a data controller that uses the agent sweep speed. The background gets a scale
 * controller, a title and a gas message controller. Outside cascade mode, a nested controller
 * keeps the title set to the formatted agent type, and a number field is provided. A cascade slave
 * shows the cascade title and gets no number field.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.AAColorController;
import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumAA;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.format.AATypeFormatter;
import com.obsavio.monitoring.parameters.ScaleParameter;

import java.util.Enumeration;

public final class WaveAA extends WaveGas {

	public WaveAA() {
		super(12);
	}

	protected void initControllers(WaveformViewContext ctx, ControllableWaveformComponent wave) {
		ctx.registerController(new AAColorController(ctx, wave), wave);
		// Cascade slaves pass wave type 0 to the data controller.
		ctx.registerController(new WaveformDataController(ctx, isCascadeSlave() ? 0 : getWaveType(), getScaleParameter(), wave, "AGENT_SWEEP_SPEED"), wave);
	}

	protected GraphicsRenderable getBackgroundRenderer(ComponentCreationContext ctx, ControllableWaveformComponent component) {
		WaveformBackgroundHelper background = new WaveformBackgroundHelper(component, ctx.getGraphicsEnvironment().getFontManager());
		// Initial title, shown until AATitleController first updates; for a cascade slave it is
		// replaced below.
		background.setTitle(ctx.getTexts().get("WV_AA"));

		ctx.registerController(new WaveformBackgroundScaleController(ctx, getScaleParameter(), background), component);
		if (!isCascadeSlave()) {
			ctx.registerController(new AATitleController(ctx, background), component);
		} else {
			background.setTitle(ctx.getTexts().get("WV_CASC"));
		}
		// Registered in both modes, unlike the title controller.
		ctx.registerController(new GasMessageController(ctx, background, AA_OFF, false, false), component);

		return background;
	}

	protected NumberFieldSpec getNumberFieldSpec() {
		if (isCascadeSlave()) {
			return null;
		} else {
			return new NumAA();
		}
	}

	protected ScaleParameter getScaleParameter() {
		return AA_WAVE_SCALE;

	}

	/**
	 * On each update, replaces the background title with the formatted agent type of the current
	 * subject.
	 */
	private static class AATitleController extends AbstractWaveformBackgroundController {

		private final AATypeFormatter aaFormatter;

		AATitleController(ControllerContext ctx, WaveformBackgroundHelper background) {
			super(ctx, background);
			aaFormatter = new AATypeFormatter(ctx.getTexts());
		}

		public Enumeration getRequiredParameters() {
			return aaFormatter.getRequiredParameters();
		}

		public void updateComponent() {
			background.setTitle(aaFormatter.format(context.getSubject()));
		}

	}
}
