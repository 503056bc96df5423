package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.resource.Texts;

/**
 * Formats the PVC parameter
 *
 */
public class PVCFormatter extends SingleParameterFormatter {

	/**
	 * Make a new formatter used for screen values
	 * @param texts
	 */
	public PVCFormatter(Texts texts) {
		// Defaults to screen use.
		this(true, texts);
	}

	public PVCFormatter(boolean isUsedOnScreen, Texts texts) {
		// Fixed scale 1 with zero decimals.
		super(ECGParameters.PVC, new FixedDecimalsSampleFormatter(1, 0), isUsedOnScreen, texts);
	}
	
}
