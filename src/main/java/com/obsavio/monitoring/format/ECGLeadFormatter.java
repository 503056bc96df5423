package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.ECGLeadParameter;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.util.Enumeration;

public class ECGLeadFormatter extends FormatterBase implements MonitoringConstants{

	private final ECGLeadParameter leadParam;

	public ECGLeadFormatter(final int lead,final Texts texts) {
		// The lead indexes ECGParameters.ECG_LEAD, so an index outside that array throws
		// ArrayIndexOutOfBoundsException.
		this(ECGParameters.ECG_LEAD[lead],texts);
	}
	
	public ECGLeadFormatter(final ECGLeadParameter leadParam,final Texts texts) {
		super(false,texts);
		this.leadParam = leadParam;
	}

	public String format(final ParameterValueContainer container) {
		final int lead = leadParam.getLabel(container);
		
		// The lead label is read from the container, so a new label formatter is built on every
		// call.
		return new ECGLeadLabelFormatter(lead,texts).format(container);
		
	}
	
	/**
	 * Lists every V derived flag, because the lead read at format time may be any of them, and
	 * the unknown-V flag that the label formatter checks first.
	 */
	public Enumeration getRequiredParameters() {
		return new ArrayEnumeration (new Object[]{
				leadParam,
				ECGParameters.V1_DERIVED,
				ECGParameters.V2_DERIVED,				
				ECGParameters.V3_DERIVED,
				ECGParameters.V4_DERIVED,				
				ECGParameters.V5_DERIVED,
				ECGParameters.V6_DERIVED,
				ECGParameters.UNKNOWN_V_LEAD,
			});
	}

}
