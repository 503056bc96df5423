/*
 * The server field is the one store behind every login: each login builds a new buffered
 * configuration and MyMonitors over it, so the second login sees only what the first wrote there.
 * Monitors come from IcuMonitors, and the check ends by running a FilterSelection with the
 * MyMonitorsFilter over the whole manager, ordered by NetworkObjectCompare.
 */
package com.obsavio.monitoring;

import com.obsavio.abstractgraphics.monitor.multiview.FilterSelection;
import com.obsavio.resource.TextsImpl;
import com.obsavio.util.CompareToComparatorAdapter;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.GenericBufferedConfigurationStore;
import com.obsavio.util.config.MemoryConfiguration;

import java.util.Collection;

import junit.framework.TestCase;

/**
 * My patients (J6): adding and removing monitors writes Patients/MY_MONITORS to the server's
 * configuration, a later login reads the list back, and its "all" filter selects exactly those
 * monitors for the multiview.
 */
public class MyMonitorsTest extends TestCase {

    /**
     * Outlives the logins and is read directly to see what a login wrote.
     */
    private final MemoryConfiguration server = new MemoryConfiguration();

    /**
     * Each call gives an independent MyMonitors that reads the list from the server store when
     * built.
     */
    private MyMonitors login() {
        Configuration configuration = new Configuration(new GenericBufferedConfigurationStore(server, server));
        configuration.setMapping(new BasicStringToObjectMapping());
        MyMonitors myMonitors = new MyMonitors(configuration);
        myMonitors.addListener(new MyMonitorsListener() {
            public void myMonitorsChanged() {
            }
            public void myMonitorAdded(Monitor monitor) {
            }
            public void myMonitorRemoved(Monitor monitor) {
            }
        });
        return myMonitors;
    }

    public void testListKeptInServerConfigurationAcrossLogins() {
        MonitorManager monitors = IcuMonitors.create();
        // The list holds 1001 before the first login.
        server.writeString("Patients", "MY_MONITORS", "1001");
        MyMonitors first = login();
        assertTrue(first.isMyMonitor(monitors.getMonitor(1001)));
        first.add(monitors.getMonitor(1002));
        first.remove(monitors.getMonitor(1001));
        // After adding 1002 and removing 1001 the stored value is "1002"; no explicit save is
        // called before it is read.
        assertEquals("1002", server.readString("Patients", "MY_MONITORS"));

        MyMonitors second = login();
        assertFalse(second.isMyMonitor(monitors.getMonitor(1001)));
        // Of the three monitors only 1002 passes the second login's filter.
        Collection all = new FilterSelection(monitors, second,
                new MyMonitorsFilter(second, new TextsImpl("en")),
                new CompareToComparatorAdapter(new NetworkObjectCompare())).getSelectedMonitors();
        assertEquals(1, all.size());
        assertTrue(all.contains(monitors.getMonitor(1002)));
    }
}
