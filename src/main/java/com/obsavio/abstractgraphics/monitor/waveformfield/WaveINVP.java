/*
 * Describes one of eight INVP waveform fields. The constructor maps the wave type to a channel
 * index from 1 to 8, which then selects the color, scale parameter, label and number field type.
 * initControllers registers a channel-keyed color controller and a data controller.
 * getBackgroundRenderer registers a label controller for primary fields only, plus a scale
 * controller, and getNumberFieldSpec looks up the number field type in a table indexed by the same
 * channel. The data and scale controllers both receive BLOOD_PRESSURE_UNIT.
 */
package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.GraphicsRenderable;
import com.obsavio.abstractgraphics.monitor.AbstractParameterBasedController;
import com.obsavio.abstractgraphics.monitor.ComponentCreationContext;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.INVPColorController;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundScaleController;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.monitor.numberfield.NumINVP;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.format.INVPLabelFormatter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;

import java.util.Enumeration;

/**
 * {@link WaveformFieldSpec} for generic INVP waveform fields.
 */
public final class WaveINVP extends WaveformFieldSpec
	implements PressureParameters
{
	
	/**
	 * Channel index set only in the constructor, which never leaves it outside 1 to 8; it indexes
	 * both INVP_WAVE_SCALE and invpNumTypesByPressure.
	 */
	private int invpType;

	/**
	 * Constructor for a waveform field specification for INVP. This creates
	 * a field with applicable annotations, labels, colors, etc.
	 * 
	 * @param waveType The type of the waveform to render, one of the eight
	 *  INVP wave types.
	 */
	public WaveINVP(int waveType)
	{
		super(waveType);
		
		// The wave types are not contiguous (4 to 7, 16, 17, 36, 37) but map to consecutive
		// indices 1 to 8; any other type throws before the object exists.
		switch (waveType)
		{
			case 4:
				invpType = 1;
				break;
			case 5:
				invpType = 2;
				break;
			case 6:
				invpType = 3;
				break;
			case 7:
				invpType = 4;
				break;
			case 16:
				invpType = 5;
				break;
			case 17:
				invpType = 6;
				break;
			case 36:
				invpType = 7;
				break;
			case 37:
				invpType = 8;
				break;
			default:
				throw new IllegalArgumentException(
					"Type must be one of WaveformConstants.WAVE_INVP1..8");
		}
	}

	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#initControllers(com.obsavio.abstractgraphics.monitor.WaveformViewContext, com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent)
	 */
	protected void initControllers(
		WaveformViewContext context,
		ControllableWaveformComponent waveform)
	{
		// The color comes from a controller keyed on the channel index, not from a fixed
		// configuration key as in the other fields.
		context.registerController(new INVPColorController(
			context,
			context.getConfiguration(),
			waveform,
			invpType), waveform);
		// A cascade slave passes wave type 0; the unit parameter given here also goes to the scale
		// controller in getBackgroundRenderer.
		context.registerController(new WaveformDataController(
			context,
			isCascadeSlave() ? 0 : getWaveType(),
			getScaleParameter(),
			getUnitParameter(),
			waveform,
			"HEMO_SWEEP_SPEED"), waveform);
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
		// Example: wave type 16 gives invpType 5, and entry 5 of the table is number field type
		// 46.
		return new NumINVP(invpNumTypesByPressure[invpType]);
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
			// Only a primary field gets a title that is reformatted from the subject; a cascade
			// slave keeps the fixed cascade title.
			context.registerController(new INVPLabelController(
				context,
				invpType,
				r), waveform);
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
		// Indexed by the channel number 1 to 8 directly, not shifted to start at 0.
		return INVP_WAVE_SCALE[invpType];
	}

	/**
	 * @see com.obsavio.abstractgraphics.monitor.WaveformFieldSpec#getUnitParameter()
	 */
	protected UnitParameter getUnitParameter()
	{
		return BLOOD_PRESSURE_UNIT;
	}
	
	/**
	 * Sets the background title to the formatted INVP label on each update, reporting the
	 * formatter's parameters as its own; it keeps its own reference to the background it updates.
	 */
	private static class INVPLabelController
		extends AbstractParameterBasedController
	{
		private final WaveformBackgroundHelper background;
		private final INVPLabelFormatter labelFormatter;
		
		public INVPLabelController(
			ControllerContext context,
			int invpType,
			WaveformBackgroundHelper background)
		{
			super(context);
			this.background = background;
			this.labelFormatter = new INVPLabelFormatter(invpType, context.getTexts());
		}

		public Enumeration getRequiredParameters()
		{
			return labelFormatter.getRequiredParameters();
		}
		
		public void updateComponent()
		{
			// Unlike the EEG label, the formatted text becomes the whole title, with nothing
			// prepended.
			background.setTitle(labelFormatter.format(context.getSubject()));
		}
		
	}
	
	/**
	 * Number field types indexed by INVP type (1..8); index 0 is unused.
	 */
	private static final int[] invpNumTypesByPressure =
		new int[]
	{
		-1,
		6,
		7,
		8,
		9,
		46,
		47,
		108,
		109,
		};

}
