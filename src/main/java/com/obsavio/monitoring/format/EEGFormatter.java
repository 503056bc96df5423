/*
 * Formats one EEG reading for the EEG index given at construction. In fixed mode the reading and
 * its parameter are chosen once. In numeric mode, EEG_NUMERIC1 or EEG_NUMERIC2 is read on each
 * format call to learn which reading to show, and getParam and getScale are applied to that code.
 * getRequiredParameters mirrors this by listing every parameter a numeric could select.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.EEGNumericParameter;
import com.obsavio.monitoring.parameters.EEGParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

import java.util.Enumeration;

/**
 * This class project EEG parameters, either to a fixed parameter or to a
 * 'numeric' parameter, e.g. to SEF or to the numeric 1 (which can either be set
 * to SEF or to some other parameter, like alpha). The index of the EEG (A or B)
 * is specified in the constructor.
 */
public class EEGFormatter extends FormatterBase implements EEGParameters {

	public static final int EEG_AMPL = 2;
	public static final int EEG_SEF = 1;

	public static final int EEG_MF = 3;
	public static final int EEG_ALPHA_PROC = 6;
	public static final int EEG_BETA_PROC = 7;
	public static final int EEG_DELTA_PROC = 4;
	public static final int EEG_THETA_PROC = 5;

	public static final int EEG_BSR = 8;

	/**
	 * EEG_NUMERIC_1 and EEG_NUMERIC_2 only pick numeric mode in the constructor; getScale and
	 * getParam never receive them there.
	 */
	public static final int EEG_FEMG = -1;
	public static final int EEG_NUMERIC_1 = -2;
	public static final int EEG_NUMERIC_2 = -3;

	private final int eegIndex;

	// only one of these two is set, the other is null
	private final EEGNumericParameter numericParameter;
	private final MonitoringParameter singleParameter;
	private final int singleParameterReading;

	public EEGFormatter(final int reading, final int eegIndex,final Texts texts) {
		this(reading, eegIndex, true,texts);
	}

	public EEGFormatter(final int reading, final int eegIndex,
			final boolean withUnit,final Texts texts) {

		super(withUnit,texts);

		this.eegIndex = eegIndex;

		if (reading == EEG_NUMERIC_1) {
			this.numericParameter = EEG_NUMERIC1;
			this.singleParameter = null;
			this.singleParameterReading = -1;
		} else if (reading == EEG_NUMERIC_2) {
			this.numericParameter = EEG_NUMERIC2;
			this.singleParameter = null;
			this.singleParameterReading = -1;
		} else {
			this.numericParameter = null;
			this.singleParameter = getParam(reading, eegIndex);
			// For example, reading EEG_SEF (1) with eegIndex 0 stores getEEGNumericParam(1, 0)
			// and, at format time, uses scale 10.
			this.singleParameterReading = reading;
		}
	}

	/**
	 * Codes in neither group throw, so a new reading code needs a case here as well as in
	 * getParam.
	 */
	private static int getScale(final int reading) {
		switch (reading) {
		case EEG_FEMG:
		case EEG_SEF:
		case EEG_AMPL:
		case EEG_MF:
			return 10;

		case EEG_ALPHA_PROC:
		case EEG_BETA_PROC:
		case EEG_DELTA_PROC:
		case EEG_THETA_PROC:
		case EEG_BSR:
			return 1;
		}

		throw new IllegalArgumentException("Unknown EEG reading: " + reading);
	}

	private static MonitoringParameter getParam(final int reading,
			final int eegIndex) {

		switch (reading) {
		case EEG_FEMG:
			return FEMG;
		}

		// FEMG is returned for any EEG index; every other reading is looked up with eegIndex.
		return EEGNumericParameter.getEEGNumericParam(reading, eegIndex);
	}

	public String format(final ParameterValueContainer container) {

		final ShortParameter p;
		final int scale;
		if (numericParameter != null) {
			
			final short reading = numericParameter.getShort(container);
			// A numeric reading of 0 means nothing is selected, so the field is left empty.
			if (reading == 0)
				return "";
			p = getParam(reading, eegIndex);
			scale = getScale(reading);
			
		} else {
			p = singleParameter;
			scale = getScale(singleParameterReading);
		}
		
		if (p != null) {
			return FormatUtil.getNumText(p.getShort(container), scale, 1);
		}
		return "";
	}

	public Enumeration getRequiredParameters() {
		if (numericParameter == null)
			return new UnaryEnumeration(singleParameter);

		// FEMG is listed once, without an index, because getParam returns it for any index.
		return new ArrayEnumeration(new Parameter[] { FEMG, AMPL[eegIndex],
				SEF[eegIndex], MF[eegIndex], ALPHA_PROC[eegIndex],
				BETA_PROC[eegIndex], DELTA_PROC[eegIndex],
				THETA_PROC[eegIndex], BSR[eegIndex], numericParameter });
	}

}
