/*
 * A component spec that also gives access to the monitor it shows.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.monitoring.Monitor;

public interface MonitorScreenSpec extends ComponentSpec
{
    
    Monitor getMonitor();
}
