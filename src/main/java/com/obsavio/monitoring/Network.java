/*
 * Network view of a network object: its id, its monitors, and parameter keys for hospital name,
 * language and configured name, each defaulting to an empty string.
 */
package com.obsavio.monitoring;

import com.obsavio.util.parameter.StringParameter;

import java.util.Enumeration;

public interface Network extends NetworkObject 
{
	/** Parameters of a network */
	public static final StringParameter HOSPITAL_NAME = new StringParameter( "HOSPITAL_NAME", "" );
	public static final StringParameter LANGUAGE = new StringParameter( "LANGUAGE", "" );
	public static final StringParameter CONFIGURED_NAME = new StringParameter( "CONFIGURED_NAME", "" );
		
	public int getNetworkId();
	
	public Enumeration getMonitors();	
}
