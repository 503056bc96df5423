/*
 * Each test starts from a fresh three-monitor manager and an empty selection manager joined by the
 * helper. start reads an argument array through CommandLineConfigurationReader into a
 * configuration and lets the helper apply it, while handleParameter applies a single name and
 * value. The selection lands through the event queue, so every test flushes events before reading
 * the selection manager.
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.IcuMonitors;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MultiMonitorFilter;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.CommandLineConfigurationReader;
import com.obsavio.util.config.GenericBufferedConfigurationStore;

import java.util.Iterator;

import junit.framework.TestCase;

/**
 * Picking monitors by start parameters (J4, J16 lists, J24 with mon=): the helper reads them from
 * the command line as WebViewer's selection watcher does and hands the match to the selection
 * manager; then the name rule, where "unit|name" must match the network name too.
 */
public class MonitorSelectionHelperTest extends TestCase {

    private MonitorManager monitors;
    private MonitorSelectionManager selection;
    private MonitorSelectionHelper helper;

    protected void setUp() {
        monitors = IcuMonitors.create();
        selection = new MonitorSelectionManager();
        helper = new MonitorSelectionHelper(monitors, selection);
    }

    private void start(String[] args) throws Exception {
        Configuration configuration = new Configuration(new GenericBufferedConfigurationStore(
                new CommandLineConfigurationReader(args, "application"), null));
        configuration.setMapping(new BasicStringToObjectMapping());
        helper.handleParameters(configuration);
        IcuMonitors.flushEvents();
    }

    public void testStartParameterSelectsMonitor() throws Exception {
        // "%7C" and "+" are URL encoding for "|" and a space, so the value is "ICU|Bed 2", which
        // matches monitor 1002.
        start(new String[] {"urlEncoded", "monname", "ICU%7CBed+2"});
        assertSame(monitors.getMonitor(1002), selection.getCurrentMonitor());
    }

    public void testListParameterSelectsMultiview() throws Exception {
        // The comma list becomes a multiview filter holding exactly those monitors in the given
        // order, including inactive 1003.
        start(new String[] {"mons", "1002,1003"});
        Iterator it = ((MultiMonitorFilter)selection.getCurrentMultiMonitorFilter()).getMonitors().iterator();
        assertSame(monitors.getMonitor(1002), it.next());
        assertSame(monitors.getMonitor(1003), it.next());
        assertFalse(it.hasNext());
    }

    public void testUnitAndNameMustBothMatch() throws Exception {
        // A name alone matches Bed 1 of network ICU.
        helper.handleParameter("monname", "Bed 1");
        IcuMonitors.flushEvents();
        assertSame(monitors.getMonitor(1001), selection.getCurrentMonitor());
        // No network OR exists, so instead of ICU's Bed 1 the helper selects a placeholder
        // carrying the requested network and name.
        helper.handleParameter("monname", "OR|Bed 1");
        IcuMonitors.flushEvents();
        Monitor placeholder = selection.getCurrentMonitor();
        assertEquals(MonitorSelectionHelper.UNKNOWN_MONITOR_ID, placeholder.getMonitorId());
        assertEquals("OR", placeholder.getNetwork().getName());
        assertEquals("Bed 1", placeholder.getName());
    }
}
