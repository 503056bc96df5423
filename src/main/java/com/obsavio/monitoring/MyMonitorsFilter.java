/*
 * Monitor filter that accepts only monitors the shared MyMonitors set marks as the user's own,
 * labelled with a localized menu text.
 */
package com.obsavio.monitoring;

import com.obsavio.resource.Texts;

/**
 * Displays only monitors, which has been marked as MyMonitor by user
 */
public class MyMonitorsFilter extends AbstractMonitorFilter 
{
	final MyMonitors myMonitors; 
	final Texts texts;

	public MyMonitorsFilter( MyMonitors myMonitors, Texts texts ) 
	{
		this.myMonitors = myMonitors;
		this.texts = texts;
	}


	public boolean accept( Monitor monitor ) 
	{
		return myMonitors.isMyMonitor( monitor );
	}


	public String toString() { return texts.get("WV_MENU_MY_PATIENTS"); }


	/**
	 * Any two MyMonitorsFilter instances are equal, whatever MyMonitors each wraps.
	 */
	public boolean equals(Object object) 
	{
		return object != null && object instanceof MyMonitorsFilter;		
	}

}
