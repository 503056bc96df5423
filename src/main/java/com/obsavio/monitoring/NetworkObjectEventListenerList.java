/*
 * Listener list that delivers network object events to each NetworkObjectEventListener through the
 * handleEvent overload matching the event's class.
 */
package com.obsavio.monitoring;

import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;

import java.util.Enumeration;

import org.apache.log4j.Logger;

/**
 * Helper for handling lists of subscribers to network object events
 */
public class NetworkObjectEventListenerList extends ListenerList 
{
	private static final Logger logger = LogManager.getLogger( NetworkObjectEventListenerList.class );
	
	private final Object dispatchLock = new Object();
	
	public void dispatch( NetworkObjectEvent event ) 
	{
		for ( Enumeration enumeration = this.elements(); enumeration.hasMoreElements(); ) 
		{
			NetworkObjectEventListener listener = 
				(NetworkObjectEventListener)enumeration.nextElement();
			// A RuntimeException from one listener is logged and delivery goes on to the rest; an
			// event that is neither a MonitorStatusEvent nor a NetworkStatusEvent fails its cast
			// here and is logged the same way.
			try 
			{
				if ( event instanceof MonitorStatusEvent )
					listener.handleEvent( (MonitorStatusEvent)event );
				else
					listener.handleEvent( (NetworkStatusEvent)event );
			} 
			catch ( RuntimeException exception ) 
			{
				logger.error( "Error dispatching event " + event + " to " + listener, exception );
			}
		}
	}
}
