package com.obsavio.abstractgraphics.monitor.waveformfield;

import com.obsavio.abstractgraphics.monitor.AbstractWaveformBackgroundController;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.WaveformBackgroundHelper;
import com.obsavio.abstractgraphics.monitor.WaveformDataController;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpec;
import com.obsavio.abstractgraphics.monitor.WaveformViewContext;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.format.GasMessageFormatter;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.units.Percentage;
import com.obsavio.monitoring.units.PercentageToKPa;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.Subject;

import java.util.Enumeration;

/**
 * Base class for gas waves.
 */
public abstract class WaveGas extends WaveformFieldSpec
	implements GasParameters, RRParameters
{

	/**
	 * Constructor for gas wave.
	 * 
	 * @param waveType Type of the wave, one of the
	 *  {@link com.obsavio.monitoring.numeric.WaveformConstants} values
	 */
	protected WaveGas(int waveType)
	{
		super(waveType);
	}

	/**
	 * Base {@link WaveformDataController} for gas waves that can handle
	 * channels with units other than % values. It can also handle the case
	 * of a channel with configurable units, by specifying a
	 * {@link UnitParameter} that specifies the current unit.
	 */
	protected static class GasDataController
		extends WaveformDataController
	{
		/**
		 * May be null. In that case samples are treated as percent and never converted, and
		 * ambient pressure is not requested.
		 */
		private final UnitParameter unitParameter;

		/**
		 * Constructor for gas wave data controller.
		 * 
		 * @param context The {@link WaveformViewContext} to use.
		 * @param waveType The type of the wave to render, one of the
		 *  {@link com.obsavio.monitoring.numeric.WaveformConstants} values.
		 * @param scaleParameter The {@link ScaleParameter} controlling the wave scale.
		 * @param unitParameter The {@link UnitParameter} in the current configuration
		 *  that can potientially change the current unit of the gas wave. If this
		 *  is <code>null</code> % is assumed.
		 * @param waveform The {@link ControllableWaveformComponent} to use.
		 * @param sweepSpeedKey The key to look up the sweep speed for this wave.
		 */
		public GasDataController(
			WaveformViewContext context,
			int waveType,
			ScaleParameter scaleParameter,
			ControllableWaveformComponent waveform,
			String sweepSpeedKey,
			UnitParameter unitParameter)
		{
			super(context, waveType, scaleParameter, unitParameter, waveform, sweepSpeedKey);
			
			this.unitParameter = unitParameter;
		}

		/**
		 * Converts the wave values from % to partial pressure when the current
		 * unit is not %.
		 *
		 * @see com.obsavio.abstractgraphics.monitor.WaveformDataController#deliverWaveData(short[], int, int)
		 */
		protected void deliverWaveData(
			final short[] rawWaveData, 
			final int offset, 
			final int size)
		{
			final Subject s = context.getSubject();

			// Without a unit parameter, percent is assumed. A null unit returned by the parameter
			// also leaves the samples unconverted.
			final Unit currentUnits = (unitParameter!=null)?unitParameter.getUnit(s):Percentage.INSTANCE;
			
			//convert from % to partial pressure using the ambient pressure
			if (currentUnits!=null && !(currentUnits instanceof Percentage))
			{				
				// Ambient pressure is read once per batch, so every sample
				// in this call uses the same value.
				final short ambientPressure =
					GasParameters.AMBIENT_PRESSURE.getShort(s);
				
				// Converts in place. Only the size samples starting at offset are rewritten, and
				// the caller's array keeps the converted values.
				for (int i = 0; i < size; i++)
				{
					final int valueIndex = i + offset;
					rawWaveData[valueIndex] =
						(short)PercentageToKPa.percentageToKPa(rawWaveData[valueIndex], ambientPressure);
				}
			}
			
			// Must run after the conversion so the base controller receives pressure values
			// whenever the unit is not percent.
			super.deliverWaveData(rawWaveData, offset, size);
		}
		
		/**
		 * Extends to return the parameters required for unit conversion.
		 * 
		 * @see com.obsavio.abstractgraphics.monitor.WaveformDataController#getRequiredParameters()
		 */
		protected Enumeration getRequiredParameters()
		{
			// With no unit parameter no conversion can happen, so only the base set of parameters
			// is needed.
			if (unitParameter == null)
			{
				return super.getRequiredParameters();
			}
			// AMBIENT_PRESSURE is added because deliverWaveData reads it whenever the current unit
			// is not percent.
			return new ChainedEnumeration(
				super.getRequiredParameters(),
				new UnaryEnumeration(GasParameters.AMBIENT_PRESSURE));
		}
		
	}
	
	/**
	 * Base {@link AbstractWaveformBackgroundController} for gas waves that
	 * can handle the cases of only apnea, or apnea and additional messages.
	 */
	protected static class GasMessageController
		extends AbstractWaveformBackgroundController
	{
		
		GasMessageFormatter formatter;

		/**
		 * Constructor for gas message controller.
		 * 
		 * @param context The controller context.
		 * @param background The background whose message is updated.
		 * @param measOffParameter The parameter telling that the measurement is off.
		 * @param showWaveformNotAvailable Whether to show the waveform not available message.
		 * @param showWarmingUpMessage Whether to show the warming up message.
		 */
		public GasMessageController(
			ControllerContext context,
			WaveformBackgroundHelper background,
			BooleanParameter measOffParameter,
			boolean showWaveformNotAvailable,
			boolean showWarmingUpMessage)
		{
			super(context, background);
			// The PatientView / shortWaveMessages setting is read once here. The optional builder
			// flags below are set only when requested.
			final boolean shortFormat =
				context.getConfiguration().getBoolean("PatientView", "shortWaveMessages");
			final GasMessageFormatter.Builder b = new GasMessageFormatter.Builder(context.getTexts());
			if (shortFormat)
			{
				b.useShortFormat();
			}
			if (showWaveformNotAvailable)
			{
				b.showWaveformNotAvailable();
			}
			if (showWarmingUpMessage)
			{
				b.showWarmingUpMessage();
			}
			// Apnea is always shown. measOffParameter supplies the measurement-off state to the
			// formatter.
			formatter = b.measOffParameter(measOffParameter).showApnea().build();
		}

		public Enumeration getRequiredParameters()
		{
			return formatter.getRequiredParameters();
		}
		
		public void updateComponent()
		{
			final String message =
				formatter.format(context.getSubject());
			background.setMessage(message);
		}		
	}
}
