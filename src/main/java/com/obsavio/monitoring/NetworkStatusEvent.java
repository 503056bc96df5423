/*
 * Network status event carrying the network's id and, locally, the network itself; static
 * factories build one per event type from a Network, or an ADDED event from just an id and name.
 * The network reference is transient, so only id and name survive serialization.
 */
package com.obsavio.monitoring;

import java.io.Serializable;

public class NetworkStatusEvent extends NetworkObjectEvent implements Serializable
{
	private static final long serialVersionUID = 5739150287333535476L;
	
	protected int networkId;
	protected transient Network network;
	
	/**
	 * Examples: a lowercase hash of 5 gives -5, -7 stays -7, 0 gives -1, and Integer.MIN_VALUE
	 * stays negative since Math.abs leaves it unchanged. Names differing only in case share an id.
	 */
	public static int generateNetworkId( String name ) 
	{
		//ensure that the generated id is negative
		int hash = name.toLowerCase().hashCode();
		return hash == 0 ? -1 : -Math.abs( hash );
	}
	
	public static NetworkStatusEvent add( int networkId, String name ) 
	{
		return new NetworkStatusEvent( networkId, ADDED, name, null );
	}
	
	public static NetworkStatusEvent add( Network network ) 
	{
		return new NetworkStatusEvent( network.getNetworkId(), ADDED, network.getName(), network );
	}
	
	public static NetworkStatusEvent activate( Network network ) 
	{
		return new NetworkStatusEvent( network.getNetworkId(), ACTIVATED, network.getName(), network );
	}

	public static NetworkStatusEvent rename( Network network, String name ) {
		return new NetworkStatusEvent( network.getNetworkId(), RENAMED, name, network );
	}

	public static NetworkStatusEvent deactivate( Network network ) {
		return new NetworkStatusEvent( network.getNetworkId(), DEACTIVATED, network.getName(), network );
	}

	public static NetworkStatusEvent remove( Network network ) 
	{
		return new NetworkStatusEvent( network.getNetworkId(), REMOVED, network.getName(), network );
	}

	private NetworkStatusEvent(int networkId, int type, String name, Network network ) 
	{
		super( type, name );
		this.networkId = networkId;
		this.network = network;
	}

	public int getNetworkId() { return networkId; }	
	
	public Network getNetwork() { return network; }


	public void setNetworkObject( NetworkObject object ) { setNetwork( (Network)object ); }
	
	public NetworkObject getNetworkObject() { return getNetwork(); }
	
	/**
	 * Also takes the id and name from the network, so they follow the bound object.
	 */
	public void setNetwork(Network network) {
		this.network = network;
		this.networkId = network.getNetworkId();
		this.name = network.getName();
	}


	/**
	 * A null name gives "Network #" plus the id; otherwise the id follows in brackets, e.g.
	 * "ICU(#-5)".
	 */
	protected String getDisplayName() {
		if ( name == null ) return "Network #" + networkId;
		else return name + "(#" + networkId + ")";
	}

	public boolean equals( Object object ) 
	{
		// super.equals has already required the same class, so the cast holds; events for
		// different network ids differ even with the same name.
		if ( !super.equals( object ) ) return false;
		if ( ((NetworkStatusEvent)object).getNetworkId() != this.getNetworkId() ) return false;
		return true;
	}

	
}
