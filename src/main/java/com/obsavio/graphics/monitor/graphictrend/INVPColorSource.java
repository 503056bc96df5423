package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.parameters.INVPLabelParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.util.Enumeration;

/** 
 * Color source for INVP parameters. It delegates to the configuration color source,
 * selecting the color key from the current INVP label. In addition provides the INVP label
 * configuration parameter.
 * 
 */
public class INVPColorSource extends ConfigurationColorSource implements
		PressureParameters {

	/** the current INVP index */
	private final int invpType;

	/**
	 * Constructor
	 * 
	 * @param invpType
	 *            the INVP index number
	 * @param configuration
	 *            the configuration
	 */
	public INVPColorSource(int invpType, GraphicTrendConfiguration configuration) {
		// Starts with the color of the channel's default label until getColor sees the current
		// label.
		super(configuration, MonitorColorConfiguration
				.getInvpColorKey(INVPLabelParameter
						.getDefaultINVPLabel(invpType)));
		this.invpType = invpType;
	}

	public Color getColor(ParameterValueContainer configParameters) {
		// The color key is recomputed from the current label on every call, so relabelling a
		// channel changes its color. This instance's key is overwritten each time.
		setColorKey(MonitorColorConfiguration.getInvpColorKey(INVP_LABEL[invpType]
						.getLabel(configParameters)));
		return super.getColor(configParameters);
	}

	/**
	 * Declares this channel's label as required configuration data, since getColor reads it.
	 */
	public Enumeration getRequiredConfigurationParameters() {
		return new UnaryEnumeration(INVP_LABEL[invpType]);
	}
}
