/*
 * Keeps the set of monitor ids the user has marked as their own, saves it in the configuration
 * under a context and key, and reloads it when that setting changes. add and remove update the set
 * under the object lock, notify listeners after the lock is released, then save the whole set. The
 * first registered listener subscribes to configuration changes and loads the saved ids, and
 * removing the last one unsubscribes. A reload is reported with one myMonitorsChanged call rather
 * than per-monitor events.
 */
package com.obsavio.monitoring;

import com.obsavio.util.Configuration;
import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashSet;
import com.obsavio.util.config.ConfigurationListener;
import com.obsavio.util.config.ConversionException;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * Stores the patients that the user has marked as his/her own
 */
public class MyMonitors implements ConfigurationListener 
{
	/**
	 * True while subscribed to the configuration, so start and stop register and unregister only
	 * once.
	 */
	private boolean running;
	private final String context;
	private final String key;
	private final Configuration config;

	private final ListenerList listeners = new ListenerList();
	private final PureHashSet myMonitors = new PureHashSet();

	public MyMonitors( Configuration config ) 
	{
		this( config, "Patients", "MY_MONITORS" );		
	}

	public MyMonitors( Configuration config, String context, String key ) 
	{
		this.config = config;
		this.context = context;
		this.key = key;
	}


	public synchronized boolean isMyMonitor( Monitor monitor ) 
	{
		return myMonitors.containsKey( monitor.getMonitorId() );
	}

	/**
	 * The check and the change lock separately, but add and remove re-check under the lock, so a
	 * concurrent change in between ends as a no-op instead of a duplicate event.
	 */
	public void toggle( Monitor monitor ) 
	{
		if ( isMyMonitor( monitor ) ) remove( monitor ); 
		else add( monitor );		
	}

	public void remove( Monitor monitor ) 
	{
		synchronized( this ) 
		{
			if ( !isMyMonitor( monitor ) ) return;
			myMonitors.remove( monitor.getMonitorId() );
		}		
		// Listeners run outside the lock, so a slow listener does not block other threads waiting
		// on this object.
		for ( Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements(); ) 
		{
			MyMonitorsListener listener = (MyMonitorsListener)enumeration.nextElement();
			listener.myMonitorRemoved( monitor );
		}
		store();
	}


	public void setMyMonitor( Monitor monitor, boolean myMonitor ) 
	{
		if ( myMonitor ) add( monitor );
		else remove( monitor );
	}

	public void add( Monitor monitor ) 
	{
		synchronized( this ) {
			if ( isMyMonitor( monitor ) ) return;
			myMonitors.put( monitor.getMonitorId() );	
		}
		for ( Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements(); ) 
		{
			MyMonitorsListener listener = (MyMonitorsListener)enumeration.nextElement();
			listener.myMonitorAdded( monitor );
		}
		store();
	}

	public void refresh() 
	{
		boolean myMonitorsChanged = false;
		synchronized( this ) 
		{
			try 
			{
				// Example: with {3, 5} in memory and [5, 7] saved, 3 is missing, so the set is
				// cleared and the next loop puts 5 and 7; with {5} in memory only 7 is added.
				// Either way listeners hear of it once.
				Vector settings = config.getVector( context, key, Integer.class );
				for ( Enumeration enumeration = myMonitors.elements(); enumeration.hasMoreElements(); ) 
				{
					Object myMonitorId = enumeration.nextElement(); 
					if ( !settings.contains( new Integer( myMonitorId.hashCode() ) ) ) 
					{ 
						//if existing not in new
						myMonitorsChanged = true;
						myMonitors.clear();
						break;
					}
				}
				for ( Enumeration keyEnumeration = settings.elements(); keyEnumeration.hasMoreElements(); ) 
				{
					Object myMonitorId = keyEnumeration.nextElement();
					//if new key not between existing
					if ( !myMonitors.containsKey( myMonitorId ) ) 
					{
						myMonitorsChanged = true; 
						myMonitors.put( myMonitorId );
					}
				}
			} 
			catch ( MissingResourceException noValueSaved ) 
			{ 
				//no settings in configuration exists.
				if ( !myMonitors.isEmpty() ) { myMonitors.clear(); myMonitorsChanged = true; } 
			} 
			catch (ConversionException error) 
			{
				// Conversion fails before the set is touched, so the in-memory ids stay as they
				// were and no listener is told.
				LogManager.getLogger( this ).error(error);
				error.printStackTrace();
				myMonitorsChanged = false;
			}
		}
		if ( myMonitorsChanged ) 
		{
			for ( Enumeration enumeration = listeners.elements(); enumeration.hasMoreElements(); ) 
			{
				MyMonitorsListener listener = (MyMonitorsListener)enumeration.nextElement();
				listener.myMonitorsChanged();
			}
		}
	}

	/**
	 * Writes each element's hashCode as an Integer and commits; any failure is printed and
	 * dropped, so the in-memory set keeps the change even when saving fails.
	 */
	private synchronized void store() 
	{
		Vector keys = new Vector();
		for ( Enumeration enumeration = myMonitors.elements(); enumeration.hasMoreElements(); ) 
			keys.addElement( new Integer( enumeration.nextElement().hashCode() ) );
		
		try 
		{
			config.setObject( context, key, keys );
			config.commit();
		} 
		catch (Exception error) { error.printStackTrace(); }
	}



	public void configurationChanged(String domain, Hashtable changedSettings) 
	{ refresh(); }

	public void configurationSettingsRemoved(String domain, Vector removedKeys) 
	{ refresh(); }

	/**
	 * Subscribes only on the first call, but reloads on every call, which addListener triggers for
	 * each new listener.
	 */
	protected void start() 
	{
		synchronized( this ) 
		{
			if ( !running ) 
			{
				config.addConfigurationListener( this, context, key );
				running = true;
			}
		}
		refresh();
	}

	protected synchronized void stop() 
	{
		if ( running ) 
		{
			config.removeConfigurationListener( this );
			running = false;
		}
	}

	public void addListener( MyMonitorsListener listener ) 
	{ 
		listeners.add( listener ); 
		start();
	}

	public void removeListener( MyMonitorsListener listener ) 
	{ 
		listeners.remove( listener ); 
		// Unsubscribes only once no listener remains.
		if ( listeners.isEmpty() )
			stop();
	}
}
