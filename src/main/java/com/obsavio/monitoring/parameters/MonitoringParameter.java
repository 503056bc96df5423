/*
 * Holds one short reading per name, defaulting to DATA_INVALID, with a separate text key for its
 * display label. Reads go to the container itself when it is a MonitoringParameterValueContainer.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.resource.Texts;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.ShortParameter;

/**
 * Parameter containing a <code>short</code>, with the default value -32767 
 * representing no data.
 *
 */
public class MonitoringParameter extends ShortParameter implements MonitoringConstants {
	protected String labelKey;

	public MonitoringParameter(String name) {
		// The one-argument form uses the name as the label key as well.
		this(name, name);
	}
	
	public MonitoringParameter(String name, String labelKey) {
		super(name, DATA_INVALID);
		this.labelKey = labelKey;
	}
	
	public String getLabel(Texts texts) {
		return texts.get(labelKey);
	}
	
	public short getShort(ParameterValueContainer parameterValues) {
		// Any other container falls through to the plain ShortParameter read.
		if (parameterValues instanceof MonitoringParameterValueContainer) 
			return ((MonitoringParameterValueContainer)parameterValues).getShort(this);
		
		return super.getShort(parameterValues);
	}
}
