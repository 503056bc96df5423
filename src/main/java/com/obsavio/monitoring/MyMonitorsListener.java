/*
 * Callbacks from MyMonitors: per added or removed monitor, and after a reload.
 */
package com.obsavio.monitoring;

public interface MyMonitorsListener 
{
	public void myMonitorsChanged();
	public void myMonitorAdded( Monitor monitor );
	public void myMonitorRemoved( Monitor monitor );
}
