/*
 * Wires a monitor selection through SelectionConverter into MultiViewTabSplitter, which enables
 * one tab per chunk of monitors on a ViewSelectionManager. A populator then fills a MonitorGrid
 * when a tab is selected. The two Vectors record what the listeners see: tabs holds the enabled
 * tab objects, and grid holds a dimensions string followed by one monitor name, or null, per
 * setMonitor call. setUp rebuilds all of this for each test, so the first test drives it from the
 * menu and the second calls the splitter directly.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.clientapplication.ClientApplicationMenu;
import com.obsavio.graphics.ViewSelectionListener;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.menu.DynamicMenuArea;
import com.obsavio.graphics.monitor.MonitorMenuController;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.IcuMonitors;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.NetworkObjectCompare;
import com.obsavio.resource.Texts;
import com.obsavio.resource.TextsImpl;
import com.obsavio.util.CompareToComparatorAdapter;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.GenericBufferedConfigurationStore;
import com.obsavio.util.config.MemoryConfiguration;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;

import junit.framework.TestCase;

/**
 * Multiview (J16) wired as WebViewer wires it: a multi-selection becomes tabs, the chosen tab
 * fills the tile grid column by column. Then the tab split rule.
 */
public class MultiViewSelectionTest extends TestCase {

    private final Texts texts = new TextsImpl("en");
    /**
     * Enabled tab views, in the order the splitter enables them; a view is removed again when it
     * is disabled.
     */
    private final Vector tabs = new Vector();
    /**
     * Holds "rowsxcols" first, then names in setMonitor order; setDimensions clears it, so only
     * the latest layout remains.
     */
    private final Vector grid = new Vector();
    private MonitorManager monitors;
    private MonitorSelectionManager selection;
    private ViewSelectionManager tabManager;
    private MultiViewTabSplitter splitter;
    private Configuration configuration;

    protected void setUp() {
        monitors = IcuMonitors.create();
        selection = new MonitorSelectionManager();
        MemoryConfiguration settings = new MemoryConfiguration();
        // One wave per tile and at most 8 rows, matching the 8x1 grid the first test expects.
        settings.writeString("MultiView", "multiviewWaveCount", "1");
        settings.writeString("MultiView", "multiviewMaxWaveRows", "8");
        configuration = new Configuration(new GenericBufferedConfigurationStore(settings, null));
        configuration.setMapping(new BasicStringToObjectMapping());

        tabManager = new ViewSelectionManager();
        // Views start disabled, so a tab appears in tabs only once the splitter enables it.
        tabManager.setDefaultDisabled(true);
        tabManager.addListener(new ViewSelectionListener() {
            public void selectView(Object view, Object source) {
            }
            public void setViewEnabled(Object view, boolean enabled) {
                if (enabled)
                    tabs.addElement(view);
                else
                    tabs.removeElement(view);
            }
        });
        new ViewSelectionBasedMultiViewPopulator(tabManager, new MultiViewColumnSplitter(new MonitorGrid() {
            public void setDimensions(int rows, int cols) {
                grid.clear();
                grid.addElement(rows + "x" + cols);
            }
            public void setMonitor(int row, int col, Monitor monitor) {
                grid.addElement(monitor == null ? null : monitor.getName());
            }
        }, configuration));
        splitter = new MultiViewTabSplitter(tabManager, texts);
        // With 8 per tab, one tab labelled "Patients 1-8" covers the first test's three beds.
        splitter.setMaxItemsPerTab(8);
        new SelectionConverter(splitter, monitors, null, selection,
                new CompareToComparatorAdapter(new NetworkObjectCompare()));
    }

    public void testAllPatientsOfNetworkFromMonitorsMenu() throws Exception {
        DynamicMenuArea centrals = new ClientApplicationMenu("webviewer-menu.xml", texts)
                .getMenuManager().getDynamicMenuArea("centrals");
        new MonitorMenuController(monitors, selection, centrals, texts, null, new NetworkObjectCompare(),
                new NetworkObjectCompare(), configuration).start();
        IcuMonitors.flushEvents();
        JMenu icu = (JMenu)centrals.getMenuComponent(0);
        assertEquals("All patients", icu.getItem(0).getText());
        // Clicking "All patients" selects the network's monitors; flushEvents lets the resulting
        // events reach the tab listener before tabs is read.
        icu.getItem(0).doClick();
        IcuMonitors.flushEvents();

        assertEquals(1, tabs.size());
        assertEquals("Patients 1-8", tabs.elementAt(0).toString());
        tabManager.selectView(tabs.elementAt(0), null);
        // The three beds fill the first column top down, and the five remaining cells of the 8-row
        // grid get null.
        assertEquals(Arrays.asList(new Object[] {"8x1", "Bed 1", "Bed 2", "Bed 3", null, null, null, null, null}), grid);
    }

    public void testTabsSplitByMaxPatients() {
        // With 2 per tab, three monitors need two tabs, "Patients 1-2" and "Patients 3-4".
        splitter.setMaxItemsPerTab(2);
        splitter.setSelection(new ListSelection(Arrays.asList(new Object[] {
            monitors.getMonitor(1003), monitors.getMonitor(1001), monitors.getMonitor(1002)})));
        assertEquals("[Patients 1-2, Patients 3-4]", tabs.toString());
        // Each tab is a list in the order given to setSelection (1003 before 1001), because the
        // comparator applies only on the SelectionConverter path; the last tab is padded with null
        // up to the tab size.
        assertEquals(Arrays.asList(new Object[] {monitors.getMonitor(1003), monitors.getMonitor(1001)}), tabs.elementAt(0));
        assertEquals(Arrays.asList(new Object[] {monitors.getMonitor(1002), null}), tabs.elementAt(1));
    }
}
