/*
 * Describes the airway flow waveform field, built for wave type 14. initControllers attaches the
 * configured color and the data feed. getBackgroundRenderer sets two annotations with inspiration
 * and expiration texts, in an order taken from configuration, then sets the title and registers a
 * scale controller. getNumberFieldSpec adds the flow number field unless the field is a cascade
 * slave.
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
import com.obsavio.abstractgraphics.monitor.numberfield.NumFlow;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.parameters.AirwayParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;

/**
 * {@link WaveformFieldSpec} for the airway flow waveform field.
 */
public final class WaveFlow extends WaveformFieldSpec
	implements AirwayParameters
{
	
	/**
	 * Configuration section and key for the flow direction setting read in getBackgroundRenderer.
	 */
	private static final String
		CONFIG_CONTEXT = "application",
		FLOW_NEGATION = "FLOW_POS_NEG";

	public WaveFlow()
	{
		super(14);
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
			"FLOW_COLOR"), waveform);
		// A cascade slave passes wave type 0 in place of its own type.
		context.registerController(new WaveformDataController(
			context,
			isCascadeSlave() ? 0 : getWaveType(),
			getScaleParameter(),
			waveform,
			"FLOW_SWEEP_SPEED"), waveform);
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
		return new NumFlow();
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
		
		// Read each time a background is built, so a changed setting applies only to backgrounds
		// created afterwards.
		final String posNeg =
			context.getConfiguration().getString(
				CONFIG_CONTEXT, FLOW_NEGATION);
		// Calling equals on the literal sends a missing (null) setting to the else branch: only
		// the exact value WV_POSITIVE puts inspiration first, and any other value puts expiration
		// first.
		if ("WV_POSITIVE".equals(posNeg))
		{
			r.setAnnotation1(context.getTexts().get("WV_INSP"));
			r.setAnnotation2(context.getTexts().get("WV_EXP"));
		}
		else
		{
			r.setAnnotation1(context.getTexts().get("WV_EXP"));
			r.setAnnotation2(context.getTexts().get("WV_INSP"));
		}
		// The annotations are set in both cases; only the title differs for a cascade slave.
		if (!isCascadeSlave())
		{
			r.setTitle(context.getTexts().get("WV_AOUT_FLOW"));
		}
		else
		{
			r.setTitle(context.getTexts().get("WV_CASC"));
		}
		context.registerController(new WaveformBackgroundScaleController(
			context,
			getScaleParameter(),
			r), waveform);
		return r;
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getScaleParameter()
	 */
	protected ScaleParameter getScaleParameter()
	{
		return FLOW_WAVE_SCALE;
	}
}
