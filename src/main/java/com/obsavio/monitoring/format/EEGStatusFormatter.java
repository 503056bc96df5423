/*
 * Maps an EEG status value to a text key through LabelFormatter, bound to the EEG_STATUS entry
 * picked by the status index.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.resource.Texts;

/**
 * Formatter for EEGStatus parameter. Handles EEG Headbox Off, No EEG modul,
 * Leads off, artefact and high EMG.
 */
public class EEGStatusFormatter extends LabelFormatter	implements EEGParameters {

	/**
	 * When true, values 1 and 3 use their short keys. For example, value 3 gives WV_LEADS_OFF, or
	 * WV_LEADS_OFF_SHORT when this is set; other values are unaffected.
	 */
	private final boolean shortFormat;

	public EEGStatusFormatter(final int status,final Texts texts) {
		this(status, texts, false);
	}

	public EEGStatusFormatter(final int status,final Texts texts, final boolean shortFormat) {
		super(EEG_STATUS[status],texts);
		this.shortFormat = shortFormat;
	}

	public String formatNonLocalized(final int val) {
		
		switch(val) {
			case 0:
				return "";
			case 1:
				if (!shortFormat) {
					return "WV_HEADBOX_OFF";
				}else{
					return "WV_EEG_HEADBOX_OFF_SHORT";
				}
			case 2:
				return "WV_MEAS_OFF_SHORT";
			case 3:
				if (!shortFormat) {
					return "WV_LEADS_OFF";
				}else{
					return "WV_LEADS_OFF_SHORT";
				}
			case 4:
				return "WV_ARTEFACT";
			case 5:
				return "WV_HIGH_EMG";
		}
		
		// Values outside 0..5 throw.
		throw new IllegalArgumentException("Unknown EEG status:"+val);
	}
}
