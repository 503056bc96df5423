package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.WritableParameterValueContainer;

/**
 * An extension to the {@link com.obsavio.util.parameter.ParameterValueContainer} interface. 
 * 
 * This interface provides additional functionality for retrieving <code>short</code> values stored in this container. 
 *
 */
public interface MonitoringParameterValueContainer extends WritableParameterValueContainer {
	/**
	 * MonitoringParameter.getShort delegates here whenever the container implements this
	 * interface.
	 */
	short getShort(MonitoringParameter parameter);
}
