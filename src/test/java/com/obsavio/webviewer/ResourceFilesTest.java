/*
 * Checks that the resource files WebViewer reads at start-up load through the real parsers and
 * hold the entries the client looks up. testClientConfig parses client-config.xml into a
 * ConfigurationDefinition with Unit and Color mappings registered first, then checks setting
 * classes by id. testMenu builds the menu from webviewer-menu.xml with English texts and checks
 * items and where the two dynamic areas land. testLayouts feeds the number field layout files into
 * two layout factories through read and checks layouts by name and three style sheets. The only
 * shared members are the two constant name lists that testLayouts uses.
 */
package com.obsavio.webviewer;

import java.awt.Color;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import com.obsavio.abstractgraphics.monitor.DatexNumberFieldFactory;
import com.obsavio.abstractgraphics.monitor.DatexWaveformFieldFactory;
import com.obsavio.abstractgraphics.monitor.LayoutBuilder;
import com.obsavio.abstractgraphics.monitor.LayoutFactoryImpl;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleUtil;
import com.obsavio.abstractgraphics.xml.SAXBuilderAdapter;
import com.obsavio.clientapplication.ClientApplicationMenu;
import com.obsavio.graphics.menu.MenuManager;
import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.units.UnitToStringMapping;
import com.obsavio.resource.Resources;
import com.obsavio.resource.Texts;
import com.obsavio.resource.TextsImpl;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationDefinitionXMLParser;

import junit.framework.TestCase;

/**
 * The resource files read at start-up, parsed by the same parsers and builders WebViewer uses:
 * client-config.xml, webviewer-menu.xml and the number field layouts.
 */
public class ResourceFilesTest extends TestCase {

    /**
     * Names that must resolve in both factories: the main one fed by numfield-layout.xml and
     * numfield-layout-webviewer.xml, and the multiview one. Each name is also the failure message,
     * so a missing layout is reported by name.
     */
    private static final String[] LAYOUTS = {
        "hr", "hr-asy", "hr+pvc", "hr-spo2", "hr-spo2-asy", "st", "st-meas-off", "empty",
        "invp-sys-dia", "invp-mean", "invp-cpp", "nibp", "nibp-stasis", "pcwp", "c.o.+ref",
        "c.i.+ref", "c.o.+pcwp", "c.i.+pcwp", "spo2", "svo2", "spo2+svo2", "spo2(2)", "spo2+temp",
        "temp", "t", "ta+tb", "tblood", "co2", "co2-fio2", "o2", "aa", "mac", "gases", "balance",
        "resp", "paw", "paw-mv", "flow", "compl-raw", "static-spirometry", "vo2", "vo2-m2",
        "vo2-kg", "nmt", "nmt-st", "eeg", "eegnum", "pgco2", "entropy-re", "entropy-se",
        "entropy-re-se", "entropy-all", "entropy-unknown", "entropy-re-message"
    };

    /**
     * Names checked only in the main factory; the multiview factory is not asked for them.
     */
    private static final String[] ECG_PAGE_LAYOUTS = {
        "hr-ecg", "hr-ecg-asy", "st-12", "st-12-off", "st-12-v"
    };

    public void testClientConfig() throws Exception {
        BasicStringToObjectMapping mapping = new BasicStringToObjectMapping();
        // Registered before parsing, so setting values typed as Unit or Color are converted
        // through these dedicated mappings rather than the basic ones.
        mapping.addDedicatedMapping(Unit.class, UnitToStringMapping.INSTANCE);
        mapping.addDedicatedMapping(Color.class, new MonitorColors());
        ConfigurationDefinition definition = new ConfigurationDefinition();
        // Parsing fills definition, which every assertion below reads.
        new ConfigurationDefinitionXMLParser(mapping, definition).parse(
            Resources.getResourceAsStream("client-config.xml"));

        String[] ids = {
            "numeric-trend-interval-webviewer", "graphic-trend-timescale-webviewer-24h",
            "graphic-trend-timescale-webviewer-72h", "patient-view-waveforms",
            "patient-view-numberfields", "multiview-waveforms", "multiview-numberfields",
            "graphic-trend-contents", "numeric-trend-contents", "multiview-wave-count",
            "hemo-sweep-speed", "slow-fast-speed", "unit-height", "unit-weight", "unit-ee",
            "scale-hr", "scale-pvc", "scale-st", "scale-cpp", "scale-pcwp", "scale-cardiac-output",
            "scale-spo2", "scale-vo2", "scale-ee", "scale-pgco2", "scale-temp", "scale-ampl",
            "scale-sef", "scale-mf"
        };
        // Each setting class must exist and offer at least one enum value; the id is the message,
        // so a failure names the setting.
        for (int i = 0; i < ids.length; i++) {
            ConfigurationDefinition.SettingClass c = definition.getSettingClass(ids[i]);
            assertNotNull(ids[i], c);
            assertTrue(ids[i], c.getEnumValues().hasMoreElements());
        }
        String[] lists = {
            "patient-view-waveforms", "patient-view-numberfields", "multiview-waveforms",
            "multiview-numberfields", "graphic-trend-contents", "numeric-trend-contents"
        };
        // List-valued settings must allow more than zero entries.
        for (int i = 0; i < lists.length; i++) {
            assertTrue(lists[i], definition.getSettingClass(lists[i]).getMaxValues() > 0);
        }
        ConfigurationDefinition.SettingClass interval =
            definition.getSettingClass("numeric-trend-interval-webviewer");
        // The interval's default must itself be one of its enum values, or getEnumValue returns
        // null and the assertion fails.
        assertNotNull(interval.getEnumValue(interval.getDefaultValue()));
        // The 72h timescale must have an entry found by the Double 72 whose value is also the
        // Double 72.
        assertEquals(new Double(72), definition.getSettingClass("graphic-trend-timescale-webviewer-72h")
            .getEnumValue(new Double(72)).getValue());
    }

    public void testMenu() {
        // English texts are used so that item texts are resolved before they are checked.
        Texts texts = new TextsImpl("en");
        MenuManager menu = new ClientApplicationMenu("webviewer-menu.xml", texts).getMenuManager();
        String[] ids = {
            "exit", "about", "help", "patient-view-setup", "graphtrend-layout-setup",
            "graphical-scales-setup", "numerical-trends-setup", "sweep-speed-setup", "units-setup",
            "multiview-setup", "freeze", "print", "patient-view", "graphic-trends",
            "numeric-trends", "demographics", "my-patients-menu"
        };
        for (int i = 0; i < ids.length; i++) {
            JMenuItem item = menu.getMenuItem(ids[i]);
            assertNotNull(ids[i], item);
            // An item whose text begins with '#' fails, with that text as the message.
            assertFalse(item.getText(), item.getText().startsWith("#"));
        }
        // Only the type is checked here, not whether the item is selected.
        assertTrue(menu.getMenuItem("show-monitor-selector") instanceof JCheckBoxMenuItem);
        // Both dynamic areas stand in the one menu that lockpatient hides, my patients first.
        JMenu monitors = (JMenu)menu.getMenuItem("my-patients-menu");
        // One item is added to each dynamic area; Bed 1 must come out at index 0 and ICU at index
        // 2 of the same menu, so one component sits between the areas, and it is left unchecked.
        menu.getDynamicMenuArea("centrals").add(new JMenuItem("ICU"));
        menu.getDynamicMenuArea("my-patients").add(new JMenuItem("Bed 1"));
        assertEquals("Bed 1", ((JMenuItem)monitors.getMenuComponent(0)).getText());
        assertEquals("ICU", ((JMenuItem)monitors.getMenuComponent(2)).getText());
    }

    public void testLayouts() {
        LayoutFactoryImpl main = new LayoutFactoryImpl();
        // Both files go into the same factory, the WebViewer file second, so layouts from either
        // are found by the checks below.
        read(main, "numfield-layout.xml");
        read(main, "numfield-layout-webviewer.xml");
        LayoutFactoryImpl multiview = new LayoutFactoryImpl();
        read(multiview, "numfield-layout-multiview.xml");
        for (int i = 0; i < LAYOUTS.length; i++) {
            assertNotNull(LAYOUTS[i], main.getLayout(LAYOUTS[i]));
            assertNotNull(LAYOUTS[i], multiview.getLayout(LAYOUTS[i]));
        }
        for (int i = 0; i < ECG_PAGE_LAYOUTS.length; i++) {
            assertNotNull(ECG_PAGE_LAYOUTS[i], main.getLayout(ECG_PAGE_LAYOUTS[i]));
        }
        // Each name lists style files separated by a comma; the combined style sheet must not be
        // null.
        assertNotNull(ComponentStyleUtil.getStyleSheet("datex-waveformview-colors.xml,multiview-style.xml"));
        assertNotNull(ComponentStyleUtil.getStyleSheet("datex-waveformview-colors.xml,waveformview-style.xml"));
        assertNotNull(ComponentStyleUtil.getStyleSheet("print-style.xml"));
    }

    /**
     * Builds a LayoutBuilder that turns Datex waveform and number field elements into layouts
     * stored in the given factory, then reads the named resource through a SAX adapter.
     */
    private static void read(LayoutFactoryImpl factory, String name) {
        LayoutBuilder builder = new LayoutBuilder(new DatexWaveformFieldFactory(),
            new DatexNumberFieldFactory(null), factory);
        new SAXBuilderAdapter(builder).read(Resources.getResourceAsStream(name));
    }
}
