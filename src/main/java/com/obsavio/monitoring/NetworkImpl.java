/*
 * Network backed by a MonitorManager and identified by a negative id; its monitors are found by
 * filtering the manager's full monitor list.
 */
package com.obsavio.monitoring;

import com.obsavio.util.CloneEnumeration;
import com.obsavio.util.FilteredEnumeration;
import com.obsavio.util.filter.Filter;

import java.util.Enumeration;

public class NetworkImpl extends NetworkObjectImpl implements Network 
{
	protected final int networkId;

	public NetworkImpl( int networkId, final MonitorManager manager ) 
	{
		super(manager);
		// Only negative ids are accepted, matching NetworkStatusEvent.generateNetworkId, which
		// never returns zero or a positive value.
		if ( networkId >= 0 )
			throw new IllegalArgumentException();
		this.networkId = networkId;
	}

	public Enumeration getMonitors() 
	{
		final MonitorManager manager = getMonitorManager();
		// The manager's lock is held while the enumeration over allMonitors is set up; the filter
		// keeps monitors that still exist and carry this network's id.
		synchronized( manager ) 
		{
			return CloneEnumeration.create( new FilteredEnumeration( 
				manager.allMonitors.elements(), 
				new Filter() 
				{
					public boolean accept( Object object ) 
					{
						final MonitorImpl monitor = (MonitorImpl)object;
						return monitor.isExists() && monitor.getNetworkId() == networkId;
					}					
				}
			) );
		}
	}


	public int getNetworkId() { return networkId; }


	public String toString() 
	{
		String name = getName();
		if ( name == null || "".equals( name ) ) name = "Network #" + networkId;
		return name;
	}

	public int hashCode() 
	{
		return networkId;
	}

}
