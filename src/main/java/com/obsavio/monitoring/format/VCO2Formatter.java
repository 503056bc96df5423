/*
 * Formats the VCO2 gas-exchange value with VO2Formatter's FORMAT_PLAIN, FORMAT_PER_KG or
 * FORMAT_PER_M2 logic by passing VCO2 as the parameter to read.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.resource.Texts;

/**
 * Formats the x-parameters.
 */
public class VCO2Formatter extends VO2Formatter implements GasExchangeParameters {
	public VCO2Formatter(final boolean infinite, final Texts texts, final int type) {
		super(infinite, texts, type, VCO2);
	}
		

}
