/*
 * Turns the integer value of the ECG filter parameter into a text key. It extends LabelFormatter,
 * bound to ECGParameters.ECG_FILTER, and adds only the value-to-key table in formatNonLocalized.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.ECGFilterParameter;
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
		
		// Returns text keys, not localized text. UNKNOWN_FILTER and LEGACY_MONITOR_FILTER give an empty
		// string, and any other value throws.
		switch (filterType) {
		case ECGFilterParameter.UNKNOWN_FILTER:
			return "";
		
		// Every known filter except UNKNOWN and LEGACY_MONITOR gets its own WV_ECG_FILTER_ key, so
		// a new filter type needs a case here or it will throw.
		case ECGFilterParameter.DIAGNOSTIC_FILTER:
			return "WV_ECG_FILTER_DIAGNOSTIC";
		case ECGFilterParameter.LEGACY_ST_FILTER:
			return "WV_ECG_FILTER_ST";
		case ECGFilterParameter.LEGACY_MONITOR_FILTER:
			return "";
		case ECGFilterParameter.ESP_MONITOR_FILTER:
			return "WV_ECG_FILTER_ESP_MONITOR";
		case ECGFilterParameter.ESP_MODERATE_FILTER:
			return "WV_ECG_FILTER_ESP_MODERATE";
		case ECGFilterParameter.ESP_MAXIMUM_FILTER:
			return "WV_ECG_FILTER_ESP_MAXIMUM";
		}
		
		throw new IllegalArgumentException("Unknown ECG filter type:"+filterType);
	}

}
