/*
 * Picks one status text for a gas measurement display from flags read out of a
 * ParameterValueContainer, testing them in a fixed priority order and falling back to a unit
 * label, then a default text, then an empty string. A Builder collects the Texts, the optional
 * parameters and the show-flags, and build() copies them into final fields. format chooses the
 * text. isMessage reports whether any of the same conditions hold or a unit formatter exists.
 * getRequiredParameters lists the parameters those checks read, adding optional ones only when
 * their flag or parameter is set.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.RRParameters;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.BooleanParameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Format gas messages for corresponding gas parameters
 * @see com.obsavio.monitoring.parameters.GasParameters
 */

public class GasMessageFormatter extends FormatterBase implements GasParameters, RRParameters
{
	/**
	 * Created only when a unit parameter was given; its output is the last text tried before
	 * defaultText.
	 */
	private final Formatter unitFormatter;
	private final UnitParameter unitParameter;
	private final BooleanParameter measOffParameter;
	/**
	 * Fixed to CO2_CALIBRATING and read only when showCalibrating was set on the builder.
	 */
	private final BooleanParameter calibrateParameter = CO2_CALIBRATING;
	private final boolean showCalibrating, showApnea, showApneaDeactivated, showSAMGASMessage, showWarmingUpMessage;
	private final boolean showWaveformNotAvailable;
	/**
	 * When true, the calibrating, sample-line-blocked, apnea-deactivated and connect messages use
	 * their "_SHORT" resource keys; the other messages have no short form.
	 */
	private final boolean useShortFormat;
	private final String defaultText;

	private GasMessageFormatter(Builder builder)
	{
		super(false, builder.texts);
		this.defaultText = builder.defaultText;
		this.unitParameter = builder.unitParameter;
		// Built once here, so changing the builder after build() does not affect this formatter.
		this.unitFormatter = builder.unitParameter != null ? new UnitFormatter(builder.unitParameter, builder.texts) : null;
		this.measOffParameter = builder.measOffParameter;
		this.showCalibrating = builder.showCalibrating;
		this.showApnea = builder.showApnea;
		this.showApneaDeactivated = builder.showApneaDeactivated;
		this.showSAMGASMessage = builder.showSAMGASMessage;
		this.showWarmingUpMessage = builder.showWarmingUpMessage;
		this.useShortFormat = builder.useShortFormat;
		this.showWaveformNotAvailable = builder.showWaveformNotAvailable;
	}

	/**
	 * Only Texts is required; unset strings and parameters stay null and every show-flag stays
	 * false until its method is called, and each setter returns this for chaining.
	 */
	public static class Builder
	{
		private Texts texts;
		private String defaultText;
		private UnitParameter unitParameter;
		private BooleanParameter measOffParameter;
		private boolean showCalibrating, showApnea, showApneaDeactivated, showSAMGASMessage, showWarmingUpMessage, useShortFormat;
		private boolean showWaveformNotAvailable;

		public Builder(Texts texts)
		{
			this.texts = texts;
		}

		public Builder defaultText(String defaultText)
		{
			this.defaultText = defaultText;
			return this;
		}

		public Builder unitParameter(UnitParameter unitParameter)
		{
			this.unitParameter = unitParameter;
			return this;
		}

		public Builder measOffParameter(BooleanParameter measOffParameter)
		{
			this.measOffParameter = measOffParameter;
			return this;
		}

		/**
		 * The flag methods can only switch a feature on; there is no way to clear one.
		 */
		public Builder showCalibrating()
		{
			this.showCalibrating = true;
			return this;
		}

		public Builder showApnea()
		{
			this.showApnea = true;
			return this;
		}

		public Builder showApneaDeactivated()
		{
			this.showApneaDeactivated = true;
			return this;
		}

		public Builder showSAMGASMessage()
		{
			this.showSAMGASMessage = true;
			return this;
		}

		public Builder showWarmingUpMessage()
		{
			this.showWarmingUpMessage = true;
			return this;
		}

		public Builder useShortFormat()
		{
			this.useShortFormat = true;
			return this;
		}

		public Builder showWaveformNotAvailable()
		{
			this.showWaveformNotAvailable = true;
			return this;
		}

		public GasMessageFormatter build()
		{
			return new GasMessageFormatter(this);
		}
	}

	/**
	 * The first matching condition wins, in this order: measurement off, calibrating, zeroing,
	 * check, sample line blocked, apnea deactivated, SAM_MSPEC_STATUS 2, blocked line, apnea,
	 * SAM_GAS_STATUS 2 or 3, warming up, waveform not available, unit text, defaultText, empty.
	 * For example, with ZEROING on and CO2_APNEA on under showApnea, the result is the zeroing
	 * text.
	 */
	public String format(ParameterValueContainer parameterValueContainer)
	{
		// Measurement off overrides every other state and has no short variant.
		if (measOffParameter != null && measOffParameter.getBoolean(parameterValueContainer))
		{
			return texts.get("WV_MEAS_OFF");
		}
		if (showCalibrating && calibrateParameter.getBoolean(parameterValueContainer))
			return !useShortFormat ? texts.get("WV_GAS_CALIBRATING") : texts.get("WV_GAS_CALIBRATING_SHORT");

		if (ZEROING.getBoolean(parameterValueContainer))
		{
			return texts.get("WV_GAS_ZEROING");
		}
		if (CHECK_DFEND.getBoolean(parameterValueContainer))
		{
			return texts.get("WV_GAS_CHECK_DFEND");
		}
		if (SAMPLE_LINE_BLOCKED.getBoolean(parameterValueContainer))
			return !useShortFormat ? texts.get("WV_GAS_SAMPLE_LINE_BLOCKED") : texts.get("WV_GAS_SAMPLE_LINE_BLOCKED_SHORT");
		if (showApneaDeactivated && CO2_APNEA_DEACTIVATED.getBoolean(parameterValueContainer))
			return !useShortFormat ? texts.get("WV_APNEA_DEACTIVATED") : texts.get("WV_APNEA_DEACTIVATED_SHORT");
		// Only status value 2 yields a message here; any other value falls through to the checks
		// below.
		switch (SAM_MSPEC_STATUS.getMessage(parameterValueContainer))
		{
			case 2:
				return !useShortFormat ? texts.get("WV_GAS_CONNECT_AQUAKNOT") : texts.get("WV_GAS_CONNECT_AQUAKNOT_SHORT");
		}
		if (BLOCKED_LINE.isOn(parameterValueContainer))
		{
			return texts.get("WV_GAS_BLOCKED_LINE");
		}
		else if (showApnea && CO2_APNEA.getBoolean(parameterValueContainer))
		{
			return texts.get("WV_APNEA");
		}
		// Status values 2 and 3 select the desflurane or isoflurane text; other values fall
		// through to the warming-up check.
		if (showSAMGASMessage)
			switch (SAM_GAS_STATUS.getMessage(parameterValueContainer))
			{
				case 2:
					return texts.get("WV_DES_SELECTED");
				case 3:
					return texts.get("WV_ISO_SELECTED");
			}
		if (showWarmingUpMessage && WARMING_UP.isOn(parameterValueContainer))
			return texts.get("WV_GAS_WARMING_UP");
		if (showWaveformNotAvailable && CO2_WAVEFORM_NA.getBoolean(parameterValueContainer))
			return texts.get("WV_WAVEFORM_NOT_AVAILABLE");
		// A configured unit formatter always returns here, so defaultText is only reached when no
		// unit parameter was given.
		if (unitFormatter != null)
			return unitFormatter.format(parameterValueContainer);
		if (defaultText != null)
		{
			return defaultText;
		}
		return "";
	}

	/**
	 * Tests the same conditions as format, but counts any nonzero SAM_MSPEC_STATUS or
	 * SAM_GAS_STATUS, and is true whenever a unit formatter exists. A defaultText alone does not
	 * make it true.
	 */
	public boolean isMessage(ParameterValueContainer parameterValueContainer)
	{
		return ((measOffParameter != null && measOffParameter.getBoolean(parameterValueContainer)) ||
				(showCalibrating && calibrateParameter!=null && calibrateParameter.getBoolean(parameterValueContainer)) ||
				ZEROING.getBoolean(parameterValueContainer) ||
				CHECK_DFEND.getBoolean(parameterValueContainer) ||
				BLOCKED_LINE.isOn(parameterValueContainer) ||
				SAMPLE_LINE_BLOCKED.getBoolean(parameterValueContainer) ||
				SAM_MSPEC_STATUS.getMessage(parameterValueContainer)!=0 ||
				(showApneaDeactivated && CO2_APNEA_DEACTIVATED.getBoolean(parameterValueContainer)) ||
				(showApnea && CO2_APNEA.getBoolean(parameterValueContainer)) ||
				(showSAMGASMessage && SAM_GAS_STATUS.getMessage(parameterValueContainer) != 0) ||
				(showWarmingUpMessage && WARMING_UP.isOn(parameterValueContainer)) ||
				(showWaveformNotAvailable && CO2_WAVEFORM_NA.getBoolean(parameterValueContainer)) ||
				unitFormatter!=null);
	}

	/**
	 * The first six parameters are always listed, including CO2_WAVEFORM_NA even when
	 * showWaveformNotAvailable is off; the rest are added only when their flag is set or their
	 * parameter is non-null.
	 */
	public Enumeration getRequiredParameters()
	{
		Vector ret = new Vector();
		ret.addElement(ZEROING);
		ret.addElement(CHECK_DFEND);
		ret.addElement(SAMPLE_LINE_BLOCKED);
		ret.addElement(SAM_MSPEC_STATUS);
		ret.addElement(BLOCKED_LINE);
		ret.addElement(CO2_WAVEFORM_NA);
		if (showApnea) ret.addElement(CO2_APNEA);
		if (showApneaDeactivated) ret.addElement(CO2_APNEA_DEACTIVATED);
		if (showSAMGASMessage) ret.addElement(SAM_GAS_STATUS);
		if (showWarmingUpMessage) ret.addElement(WARMING_UP);
		if (unitParameter != null) ret.addElement(unitParameter);
		if (calibrateParameter != null) ret.addElement(calibrateParameter);
		if (measOffParameter != null) ret.addElement(measOffParameter);
		return ret.elements();
	}
}
