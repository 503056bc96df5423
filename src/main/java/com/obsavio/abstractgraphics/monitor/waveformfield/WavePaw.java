/*
 * Describes the airway pressure waveform field, built for wave type 13. initControllers attaches
 * the configured color and a data controller. getBackgroundRenderer sets the title and registers a
 * scale controller, and getNumberFieldSpec adds the airway pressure number field unless the field
 * is a cascade slave. The data and scale controllers both take PAW_UNIT through getUnitParameter,
 * so the waveform and its scale share one unit setting. Unlike the flow field, no inspiration or
 * expiration annotations are set.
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
import com.obsavio.abstractgraphics.monitor.numberfield.NumPaw;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;

/**
 * {@link WaveformFieldSpec} for the airway pressure field.
 */
public final class WavePaw extends WaveformFieldSpec
	implements AirwayParameters
{
	public WavePaw()
	{
		super(13);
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
			"PAW_COLOR"), waveform);
		// A cascade slave passes wave type 0 in place of its own type; the same unit parameter is
		// given to the scale controller in getBackgroundRenderer.
		context.registerController(new WaveformDataController(
			context,
			isCascadeSlave() ? 0 : getWaveType(),
			getScaleParameter(),
			getUnitParameter(),
			waveform,
			"PAW_SWEEP_SPEED"), waveform);
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getNumberFieldSpec()
	 */
	protected NumberFieldSpec getNumberFieldSpec()
	{
		if (isCascadeSlave())
		{
			return null;
		}
		return new NumPaw();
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
		// Only the title depends on the cascade state; the scale controller is registered either
		// way.
		if (!isCascadeSlave())
		{
			r.setTitle(context.getTexts().get("WV_AWP"));
		}
		else
		{
			r.setTitle(context.getTexts().get("WV_CASC"));
		}
		context.registerController(new WaveformBackgroundScaleController(
			context,
			getScaleParameter(),
			getUnitParameter(),
			r), waveform);
		return r;
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getScaleParameter()
	 */
	protected ScaleParameter getScaleParameter()
	{
		return PAW_WAVE_SCALE;
	}

	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getUnitParameter()
	 */
	protected UnitParameter getUnitParameter()
	{
		// A change here reaches both controllers, since initControllers and getBackgroundRenderer
		// each call this method rather than naming PAW_UNIT themselves.
		return PAW_UNIT;
	}

	
}
