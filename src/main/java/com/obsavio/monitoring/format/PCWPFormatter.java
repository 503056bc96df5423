package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.CardiacOutputParameters;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.units.MmHg;
import com.obsavio.resource.Texts;

/**
 * Formatter for Pulmonary Capillary Wedge (PCWP) parameters
 * The number of decimals depends on the displayed unit
 *
 */
public class PCWPFormatter extends SingleParameterFormatter implements CardiacOutputParameters {

	public PCWPFormatter(boolean isUsedOnScreen, Texts texts) {
		// PRESSURE_FORMAT_MMHG goes with the mmHg default unit.
		super(PCWP, PressureParameters.BLOOD_PRESSURE_UNIT, MmHg.INSTANCE, PressureFormatter.PRESSURE_FORMAT_MMHG,
				isUsedOnScreen, texts);
	}

	public SampleFormatter getSampleFormatter(int bits, Unit displayedUnit) {
		// The formatter depends only on the displayed unit; the bits argument is ignored.
		return PressureFormatter.getPressureSampleFormatter(displayedUnit);
	}

}
