/*
 * Describes the O2 gas waveform field, built for wave type 10 on the gas base class.
 * initControllers attaches the configured color and a plain data controller. getBackgroundRenderer
 * sets the title and registers scale and gas message controllers, and getNumberFieldSpec adds the
 * O2 number field unless the field is a cascade slave. Because WaveformDataController is used
 * rather than GasDataController, samples are delivered without the percent-to-partial-pressure
 * conversion.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ConfigurationColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumO2;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.parameters.ScaleParameter;

public final class WaveO2
	extends WaveGas
{
	/**
	 * Constructor for O2 wave field.
	 */
	public WaveO2()
	{
		super(10);
	}
	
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
			"O2_COLOR"), waveform);
		// A cascade slave passes wave type 0 in place of its own type; no unit parameter is given.
		context.registerController(new WaveformDataController(
			context,
			isCascadeSlave() ? 0 : getWaveType(),
			getScaleParameter(),
			waveform,
			"O2_SWEEP_SPEED"), waveform);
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
		if (!isCascadeSlave())
		{
			r.setTitle(context.getTexts().get("WV_O2"));
		}
		else
		{
			r.setTitle(context.getTexts().get("WV_CASC"));
		}
		context.registerController(new WaveformBackgroundScaleController(
			context,
			getScaleParameter(),
			r), waveform);
		// Messages depend on O2_OFF, leave out the waveform-not-available text and include the
		// warming-up text; the gas message builder also always adds apnea. This controller is
		// registered for primary and slave fields alike.
		context.registerController(new GasMessageController(
			context,
			r,
			O2_OFF,
			false,
			true), waveform);
		return r;
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getNumberFieldSpec()
	 */
	protected NumberFieldSpec getNumberFieldSpec()
	{
		if (isCascadeSlave())
		{
			// A cascade slave has no number field.
			return null;
		}
		return new NumO2();
	}

	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getScaleParameter()
	 */
	protected ScaleParameter getScaleParameter()
	{
		return O2_WAVE_SCALE;
	}

}
