/*
 * Describes the entropy waveform field, built for wave type 32. initControllers attaches the
 * configured color and the data feed. getBackgroundRenderer sets a fixed title and registers scale
 * and message controllers on the background, and getNumberFieldSpec adds the entropy number field
 * unless the field is a cascade slave. The message controller is registered in both cases, so a
 * cascade slave still gets status messages.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumEntropy;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.format.EntropyMessageFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.EntropyParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

public final class WaveEntropy extends WaveformFieldSpec
	implements EntropyParameters, NumberFieldConstants
{

	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#initControllers(com.obsavio.abstractgraphics.monitor.WaveformViewContext, com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent)
	 */
	protected void initControllers(
		WaveformViewContext context,
		ControllableWaveformComponent waveform)
	{
		context.registerController(new ConfigurationColorController(
			context,
			waveform,
			context.getConfiguration(),
			"ENTROPY_COLOR"), waveform);
		// A cascade slave passes wave type 0 in place of its own type; the sweep speed is read
		// under EEG_SWEEP_SPEED, so this wave shares the EEG sweep setting.
		context.registerController(new WaveformDataController(
			context,
			isCascadeSlave() ? 0 : getWaveType(),
			getScaleParameter(),
			waveform,
			"EEG_SWEEP_SPEED"), waveform);
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getBackgroundRenderer(com.obsavio.abstractgraphics.monitor.ComponentCreationContext, com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent)
	 */
	protected GraphicsRenderable getBackgroundRenderer(
		ComponentCreationContext context,
		ControllableWaveformComponent waveform)
	{
		final WaveformBackgroundHelper r =
			new WaveformBackgroundHelper(waveform, context.getGraphicsEnvironment().getFontManager());
		// Unlike the EEG field, the title here is a fixed text set once, not driven by a
		// controller.
		if (!isCascadeSlave())
		{
			r.setTitle(context.getTexts().get("WV_WF_HDR_ENTROPY"));
		}
		else
		{
			r.setTitle(context.getTexts().get("WV_CASC"));
		}
		context.registerController(new WaveformBackgroundScaleController(
			context,
			getScaleParameter(),
			r), waveform);
		// Registered for both primary and slave fields, after the title is set.
		context.registerController(new EntropyMessageController(
			context,
			r), waveform);
		return r;
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getScaleParameter()
	 */
	protected ScaleParameter getScaleParameter()
	{
		return ENTROPY_WAVE_SCALE;
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getNumberFieldSpec()
	 */
	protected NumberFieldSpec getNumberFieldSpec()
	{
		if (isCascadeSlave())
		{
			// No number field accompanies a cascade slave.
			return null;
		}
		return new NumEntropy();
	}
	
	public WaveEntropy()
	{
		super(32);
	}
	
	/**
	 * Puts the formatted entropy status message on the background: it asks for the parameters its
	 * formatter needs and reformats from the current subject on each update.
	 */
	private static class EntropyMessageController
		extends AbstractWaveformBackgroundController
	{
		
		private final EntropyMessageFormatter formatter;
		
		public EntropyMessageController(
			ControllerContext context,
			WaveformBackgroundHelper r)
		{
			super(context, r);
			// Read once when the controller is built and passed into the final formatter, so the
			// short-message choice is fixed for this controller's lifetime.
			final boolean shortFormat =
				context.getConfiguration().getBoolean("PatientView", "shortWaveMessages");
			formatter = new EntropyMessageFormatter(
				context.getTexts(),
				false,
				true,
				shortFormat);
		}
		
		public Enumeration getRequiredParameters()
		{
			return formatter.getRequiredParameters();
		}
		
		public void updateComponent()
		{
			final Subject subject = context.getSubject();
			
			final String message = formatter.format(subject);
			background.setMessage(message);
		}
		
	}
	
}
