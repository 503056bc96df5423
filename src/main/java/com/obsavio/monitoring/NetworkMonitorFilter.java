/*
 * Monitor filter accepting monitors whose network is the given one, labelled with that network's
 * name.
 */
package com.obsavio.monitoring;

/**
 * Accepts only the patients, which belongs to network passed for constructor
 */
public class NetworkMonitorFilter extends AbstractMonitorFilter 
{
	final Network network;

	public NetworkMonitorFilter( Network network ) 
	{
		this.network = network;
	}

	/**
	 * Matches by identity, while equals and hashCode go through the network's own equals and
	 * hashCode.
	 */
	public boolean accept( Monitor monitor ) { return monitor.getNetwork() == network; }

	public String toString() { return network.getName(); }

	public boolean equals( Object object ) 
	{
		return object != null && object instanceof NetworkMonitorFilter
		    && ((NetworkMonitorFilter)object).network.equals( network );
	}

	public int hashCode() {
		return network.hashCode();
	}

	public Network getNetwork() { return network; }	
}
