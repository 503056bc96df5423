/*
 * Lays out a device symbol beside the monitor info text in one panel. Both children are built with
 * the same selection manager, so they follow the same monitor.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.JPanelWithAWTColorBehaviour;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.util.Configuration;

import java.awt.BorderLayout;

public class MonitorInfoFieldWithDeviceSymbol extends JPanelWithAWTColorBehaviour
{
	public MonitorInfoFieldWithDeviceSymbol( MonitorSelectionManager monitorSelectionManager, 
	                                         PatientSecurityPolicy patientSecurityPolicy,
	                                         Configuration config )
	{
		super();
		
		setLayout( new BorderLayout( 0, 0 ) );

		MonitorInfoField monitorInfoField = new MonitorInfoField( monitorSelectionManager,
		                                                          patientSecurityPolicy );
		                                                          
		DeviceSymbolComponent deviceSymbol = new DeviceSymbolComponent( monitorSelectionManager );
		
		// BorderLayout gives the WEST symbol its preferred width on the left, and the CENTER info
		// field takes the remaining space.
		add( deviceSymbol, BorderLayout.WEST );
		
		add( monitorInfoField, BorderLayout.CENTER );
        
  
        // Applied to this outer panel, not only to the info field it contains.
        AbstractMonitorInfoField.applyMonitorInfoFieldColors( this );
	}
}
