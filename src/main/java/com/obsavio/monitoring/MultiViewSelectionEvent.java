/*
 * Serializable event holding the ids of the monitors picked for a multi view, built from an id
 * array or from a vector of monitors.
 */
package com.obsavio.monitoring;

import com.obsavio.util.PureVector;

import java.io.Serializable;

/**
 * Carries the ids of the monitors selected for a multi view
 */
public class MultiViewSelectionEvent implements Serializable
{
	private static final long serialVersionUID = 2336356709767076610L;

	private int[] monitorIds;

	public MultiViewSelectionEvent( int[] monitorIds ) 
	{
		this.monitorIds = monitorIds;
	} 

	/**
	 * Nulls are dropped before the array is sized, so a vector [m1, null, m2] yields two ids; each
	 * remaining element must be a Monitor or the cast fails.
	 */
	public MultiViewSelectionEvent( PureVector monitors ) 
	{
		//remove null elements
		PureVector nnMonitors = new PureVector();
		for (int i = 0; i < monitors.size(); i++) {
			Object object = monitors.elementAt(i);
			if (object != null) {
				nnMonitors.addElement(object);
			}
		}
		
		monitors = nnMonitors; 

		monitorIds = new int[ monitors.size() ];
		for ( int i = 0; i < monitorIds.length; i++ ) 
			monitorIds[ i ] = ((Monitor)monitors.elementAt( i )).getMonitorId() ;		
	} 

	public int[] getMonitorIds() { return monitorIds; }
}
