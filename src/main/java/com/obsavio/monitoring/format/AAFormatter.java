/*
 * Gas formatter bound to the AA_ET, AA_FI and AA_OFF parameters. It has two modes: the digit-field
 * mode chooses decimals from the size of the sample, and the other mode uses a fixed decimal count
 * given to the constructor.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.Unit;
import com.obsavio.resource.Texts;

public class AAFormatter extends GasFormatter implements Formatter {
	/**
	 * Samples up to 99 get two decimals, and 100 or more get one.
	 */
	private static final int SINGLE_DIGIT_TRESHOLD = 100;
	private final boolean digitFieldDecimals;
	
	public AAFormatter(int unitId, boolean showUnit, boolean showLabel, Texts texts) {
		// Passes a null sample formatter but turns on digit-field mode, so getSampleFormatter
		// never returns that null.
		this(unitId, showUnit, showLabel, texts, null, true);
	}
	
	public AAFormatter(int unitId, boolean showUnit, boolean showLabel, int decimals, Texts texts) {
		// A fixed formatter with scale 100 and the caller's decimal count; getSampleFormatter
		// defers to the parent to select it.
		this(unitId, showUnit, showLabel, texts, new FixedDecimalsSampleFormatter(100, decimals), false);
	}
	
	private AAFormatter(int unitId, boolean showUnit, boolean showLabel, Texts texts, SampleFormatter sf, boolean digitFieldDecimals) {
		super(unitId, sf, showUnit, showLabel, null, texts);
	
		etParam = AA_ET;
		fiParam = AA_FI;
		offParam = AA_OFF;
		
		this.digitFieldDecimals = digitFieldDecimals;
		
	}

	public SampleFormatter getSampleFormatter(int sample, Unit unit) {
		return 
			(digitFieldDecimals) ? (
				(sample < SINGLE_DIGIT_TRESHOLD) ? GAS_FORMAT_DOUBLE_DECIMAL : GAS_FORMAT_SINGLE_DECIMAL
			) :
			(super.getSampleFormatter(sample, unit));
	}	
}
