/*
 * Base panel for fields bound to a monitor. It follows the monitor chosen through a
 * MonitorSelectionManager and lets subclasses hold listeners only while started. start and stop
 * toggle the running flag and call the addListeners and removeListeners hooks, which are empty
 * here.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.JPanelWithAWTColorBehaviour;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.util.Manageable;

import java.awt.Dimension;

/**
* This class is for information that can be attached to <BR>
* monitors, e.g. monitor name, network API number, etc.
*/
public class MonitorField extends JPanelWithAWTColorBehaviour implements MonitoringConstants,
																		 Manageable,
																		 MonitorSelectionListener 
{
	private boolean running = false;
	private static final Dimension minimumSize = new Dimension( 0, 0 );
	private static final Dimension preferredSize = new Dimension( 0, 0 );

    private Monitor monitor = null;

	public Dimension getPreferredSize()
	{
	    return preferredSize;
	}

	public Dimension getMinimumSize()
	{
	    return minimumSize;
	}

	public synchronized void start()
	{
		// Repeated start or stop calls do nothing, so each hook runs once per change of state
		// rather than once per call.
		if (!running)
		{
			running = true;
			addListeners();
		}
	}

	public synchronized void stop()
	{
		if (running)
		{
			running = false;
			removeListeners();
		}
	}
	
	public final boolean isRunning()
	{
	    return running;
	}

	protected void addListeners()
	{
	}

	protected void removeListeners()
	{
	}

    
    
	/**
	 * Registers with the manager so that each selection reaches selectMonitor and then setMonitor.
	 */
	public MonitorField( MonitorSelectionManager monitorSelectionManager )
	{
        monitorSelectionManager.addListener( this );
	}    
	
	
	
	public final synchronized Monitor getMonitor()
	{
		return monitor;
	}

    
	synchronized public void setMonitor(Monitor monitor)
	{
		// Passing the same reference does nothing. When running, stop runs before the swap so
		// removeListeners detaches from the old monitor, and start afterwards attaches to the new
		// one. A stopped field only records the monitor.
		if (monitor != this.monitor)
		{
		    boolean wasRunning = isRunning();
		    
		    if (wasRunning)
		    {
				stop();
		    }
			
			this.monitor = monitor;
			
			if (wasRunning)
			{
			    start();
				repaint();
			}
		    
		}
	}


    public void selectMonitor(Monitor monitor, boolean selectSubMonitors, Object source)
    {
        setMonitor( monitor );
    }
}
