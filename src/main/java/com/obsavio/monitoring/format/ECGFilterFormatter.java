package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.resource.Texts;

/**
 * Formatter for ECG filter parameter.
 */
public class ECGFilterFormatter extends LabelFormatter implements MonitoringConstants{

	public ECGFilterFormatter(final Texts texts) {
		super(ECGParameters.ECG_FILTER,texts);
	}

	/**
	 * {@inheritDoc}
	 */
	public String formatNonLocalized(final int filterType) {
		
		// Returns text keys, not localized text. Types 0 and 3 give an empty string, and anything
		// outside 0..6 throws.
		switch (filterType) {
		case 0:
			return "";
		
		case 1:
			return "WV_ECG_FILTER_DIAGNOSTIC";
		case 2:
			return "WV_ECG_FILTER_ST";
		case 3:
			return "";
		case 4:
			return "WV_ECG_FILTER_ESP_MONITOR";
		case 5:
			return "WV_ECG_FILTER_ESP_MODERATE";
		case 6:
			return "WV_ECG_FILTER_ESP_MAXIMUM";
		}
		
		throw new IllegalArgumentException("Unknown ECG filter type:"+filterType);
	}

}
