/*
 * Formats a gas-exchange value as is, divided by patient WEIGHT, or divided by patient BSA, as
 * chosen by a type code fixed at construction. The constructor picks a sample formatter for the
 * type and rejects unknown codes. format computes a short for the type and hands it to that
 * formatter, or to noValue() when it is at or below -32000. getRequiredParameters lists the
 * parameters that computation reads. Subclasses supply another MonitoringParameter through the
 * protected constructor.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.parameters.GasExchangeParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PatientInfoParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

/**
 * Formats the x-parameters.
 */
public class VO2Formatter extends FormatterBase implements GasExchangeParameters {
	public static final int FORMAT_PLAIN = 200;
	public static final int FORMAT_PER_KG = 201;
	public static final int FORMAT_PER_M2 = 202;
		
	private int type;
	private SampleFormatter formatter;
	private MonitoringParameter parameter;
	
	public VO2Formatter(final boolean infinite, final Texts texts, final int type) {
		this(infinite, texts, type, VO2);
	}	

	protected VO2Formatter(final boolean infinite, final Texts texts, final int type, final MonitoringParameter parameter) {
		super(infinite, texts);
		
		// FORMAT_PLAIN and FORMAT_PER_M2 share a fixed-decimals formatter, while FORMAT_PER_KG
		// gets an automatic-decimals one. Any other code throws here, so the later switches only
		// see these three values.
		switch (type) {
		case FORMAT_PLAIN :
		case FORMAT_PER_M2 :
			formatter = new FixedDecimalsSampleFormatter(10, 0);
			break;
		case FORMAT_PER_KG :
			formatter = new AutomaticDecimalsSampleFormatter(10, 2);
			break;
			
		default :
			throw new IllegalArgumentException("Unknown formatter type");
				
		}
		this.type = type;
		this.parameter = parameter;		
	}
	
	public String format(final ParameterValueContainer params) {
		
		short m;
		switch (type) {
		case FORMAT_PLAIN :
			m = parameter.getShort(params);
			break;
		case FORMAT_PER_KG :
			m = getXPerKg(params);
			break;
		case FORMAT_PER_M2 :
			m = getXPerM2(params);
			break;
		default :
			m = DATA_INVALID;
		}  
		
		if (m > -32000) {
			return formatter.format(m);
		}
		else {
			return noValue();
		}
	}
	
	private short getXPerKg(final ParameterValueContainer params) {
		short m;
		final short x = parameter.getShort(params);
		final int weight = PatientInfoParameters.WEIGHT.getInt(params);
		// Both checks guard the division: a reading below DATA_FIRST_VALID, or a zero or negative
		// weight, yields DATA_INVALID. Example: x 250 and weight 70000 give 250000/70000 = 3 with
		// integer division.
		if ((x >= DATA_FIRST_VALID) && (weight > 0)) {
			m = (short)Math.round((x * 1000) / weight);
		}
		else {
			m = DATA_INVALID;
		}
		return m;
	}

	private short getXPerM2(final ParameterValueContainer params) {
		short m;
		final short x = parameter.getShort(params);
		final short bsa = PatientInfoParameters.BSA.getShort(params);
		// Example: x 250 and bsa 180 give 25000/180 = 138. A bsa of 0 or less yields DATA_INVALID
		// instead of dividing.
		if ((x >= DATA_FIRST_VALID) && (bsa > 0)) {
			m = (short)Math.round((x * 100) / bsa);
		}
		else {
			m = DATA_INVALID;
		}
		return m;
	}
	
	public Enumeration getRequiredParameters() {
		switch (type) {
		case FORMAT_PLAIN :
			return new UnaryEnumeration(parameter);
		case FORMAT_PER_KG :
			return new ArrayEnumeration(new Parameter[]{
					parameter, PatientInfoParameters.WEIGHT
			});
		case FORMAT_PER_M2 :
			return new ArrayEnumeration(new Parameter[]{
					parameter, PatientInfoParameters.BSA
			});
		default :
			throw new IllegalArgumentException("Unknown formatter type");
		}
	}

}
