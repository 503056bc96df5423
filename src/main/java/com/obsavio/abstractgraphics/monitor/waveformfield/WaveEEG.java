/*
 * Describes one of four EEG waveform fields for the monitor view. The constructor maps the wave
 * type to a channel index from 1 to 4, and later callbacks use that index to pick the montage
 * label and the number field. initControllers attaches the configured color and the data feed to
 * the waveform. getBackgroundRenderer builds the background and registers its label and scale
 * controllers, and getNumberFieldSpec supplies the companion number field. When isCascadeSlave()
 * is true, the field shows the cascade title with no montage label and no number field, and its
 * data controller gets wave type 0.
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
import com.obsavio.abstractgraphics.monitor.numberfield.NumEEG;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.format.EEGMontageLabelFormatter;
import com.obsavio.monitoring.numeric.NumberFieldConstants;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;

import java.util.Enumeration;

public final class WaveEEG extends WaveformFieldSpec
	implements EEGParameters, NumberFieldConstants
{
	/**
	 * Channel index from 1 to 4, derived from the wave type in the constructor; both the montage
	 * formatter and the number field choice depend on it.
	 */
	private final int eegIndex;
	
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
			"EEG_COLOR"), waveform);
		// A cascade slave passes wave type 0 in place of its own type; the sweep speed key here is
		// the same one the entropy field uses.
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
		// Only a primary field gets a label controller that reformats the montage text; a cascade
		// slave is given the fixed cascade text once, with no label controller.
		if (!isCascadeSlave())
		{
			context.registerController(new EEGMontageLabelController(
				context, 
				eegIndex,
				r), waveform);
		}
		else
		{
			r.setTitle(context.getTexts().get("WV_CASC"));
		}
		// Registered in both branches, with the same scale parameter the data controller received.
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
		return EEG_WAVE_SCALE;
	}
	
	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getNumberFieldSpec()
	 */
	protected NumberFieldSpec getNumberFieldSpec()
	{
		if (isCascadeSlave())
		{
			// A cascade slave has no number field of its own.
			return null;
		}
		
		// number field type matching the EEG channel
		final int numberFieldId;
		// Example: wave type 20 gives eegIndex 3 in the constructor, which selects number field id
		// 83 here.
		switch (eegIndex)
		{
			case 1:
				numberFieldId = 49;
				break;
			case 2:
				numberFieldId = 50;
				break;
			case 3:
				numberFieldId = 83;
				break;
			case 4:
				numberFieldId = 84;
				break;
			default:
				// The constructor only ever leaves eegIndex at 1 to 4, so this branch is reached
				// only if that mapping and this switch fall out of step.
				throw new IllegalArgumentException("Illegal EEG index: " + eegIndex);
		}
		return new NumEEG(numberFieldId);
	}
	
	/**
	 * Creates the specification for a waveform field to render an EEG waveform.
	 * This will create a field with the colors, labels, scaling, etc. appropriate
	 * to any EEG.
	 * 
	 * @param waveType The type of the waveform to render, one of the EEG
	 *  wave types (18 to 21).
	 */
	public WaveEEG(int waveType)
	{
		super(waveType);
		
		// Maps wave types 18 to 21 onto channel indices 1 to 4 in order; any other type throws
		// before the object exists, so eegIndex is always 1 to 4 afterwards.
		switch (waveType)
		{
			case 18:
				eegIndex = 1;
				break;
			case 19:
				eegIndex = 2;
				break;
			case 20:
				eegIndex = 3;
				break;
			case 21:
				eegIndex = 4;
				break;
			default:
				throw new IllegalArgumentException(
					"Illegal EEG wave type: " + waveType);
		}
	}
	
	/**
	 * Keeps the background title in step with the current montage: it reports the parameters the
	 * formatter needs, and each update formats the subject's values into a label.
	 */
	private static class EEGMontageLabelController
		extends AbstractWaveformBackgroundController
	{
		private final EEGMontageLabelFormatter montageFormatter;
		
		public EEGMontageLabelController(
			ControllerContext context,
			int eegIndex,
			WaveformBackgroundHelper background)
		{
			super(context, background);
			montageFormatter = new EEGMontageLabelFormatter(context.getTexts(), eegIndex);
		}

		public Enumeration getRequiredParameters()
		{
			return montageFormatter.getRequiredParameters();
		}
		
		public void updateComponent()
		{
			final String label = montageFormatter.format(context.getSubject());
			// The label is prefixed with a space and a line break, not set as the title on its
			// own.
			background.setTitle(" \n" + label);
		}
		
	}
}
