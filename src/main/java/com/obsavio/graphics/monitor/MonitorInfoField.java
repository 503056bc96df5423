/*
 * Text field that shows formatted details of the currently selected monitor. It stays current by
 * listening for status events from both the monitor and its network.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.format.MonitorInfoFormatter;
import com.obsavio.resource.Texts;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.parameter.Subscriber;

/**
* This class contains information about the monitor, e.g.
* monitor name, network API number, etc.
*/
public class MonitorInfoField extends AbstractMonitorInfoField 
                                     implements DatexEventListener, Subscriber
{

	public MonitorInfoField(MonitorSelectionManager monitorSelectionManager, PatientSecurityPolicy patientSecurityPolicy)
	{
		super(
		 new MonitorInfoFormatter( true,
		                           true,
			  					   true,
								   false,
								   true,
								   true,
								   true,
								   Texts.getTexts(),
								   patientSecurityPolicy ),
		  monitorSelectionManager
	     );
		 
	}

    /**
     * Formats whatever monitor is current at the moment of the call, so the text follows selection
     * changes.
     */
    protected String getText()
    {
        return format.format(getMonitor());
    }
    
    /**
     * Registers this field with the monitor and its network, so status events from either reach
     * handleEvent. The text is refreshed even when no monitor is set.
     */
    public synchronized void addListeners()
    {
        super.addListeners();
        Monitor currentMonitor = getMonitor();
        if (currentMonitor != null)
        {
            currentMonitor.addStatusListener(this);
	        currentMonitor.getNetwork().addStatusListener( this );
        }
        updateText();
    }
    
    /**
     * Runs while getMonitor still returns the old monitor, because MonitorField.setMonitor stops
     * before swapping. The listeners removed are therefore the ones added earlier.
     */
    public synchronized void removeListeners()
    {
        super.removeListeners();
        Monitor currentMonitor = getMonitor();
        if (currentMonitor != null)
        {
            currentMonitor.removeStatusListener(this);
	        currentMonitor.getNetwork().removeStatusListener( this );
        }
        updateText();
    }

    public void handleEvent(DatexEvent event)
    {
        updateText();
    }
}
