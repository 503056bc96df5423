package com.obsavio.webviewer.setup;

import com.obsavio.graphics.monitor.Page;
import com.obsavio.graphics.monitor.TrendPageSelectionModel;
import com.obsavio.graphics.monitor.WaveformViewPageSelectionModel;
import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.units.Inch;
import com.obsavio.monitoring.units.UnitToStringMapping;
import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.network.client.ClientSideSession;
import com.obsavio.network.socket.PlainSocketFactory;
import com.obsavio.network.socket.SocketConnector;
import com.obsavio.resource.Resources;
import com.obsavio.resource.Texts;
import com.obsavio.resource.TextsImpl;
import com.obsavio.util.Configuration;
import com.obsavio.util.config.BackedUpConfigurationReader;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.ChildConfiguration;
import com.obsavio.util.config.ConfigurationClient;
import com.obsavio.util.config.ConfigurationDataChangedEvent;
import com.obsavio.util.config.ConfigurationDataRequest;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationDefinitionXMLParser;
import com.obsavio.util.config.ConfigurationReader;
import com.obsavio.util.config.ConfigurationStoreImpl;
import com.obsavio.util.config.ContextMappedConfigurationStore;
import com.obsavio.util.config.GenericBufferedConfigurationStore;
import com.obsavio.util.config.PrefixContextMapping;
import com.obsavio.util.config.ResourceBundleConfigurationReader;

import java.awt.Component;
import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import junit.framework.TestCase;

import standin.StandInServer;

/**
 * Each setup tab's Apply as a user runs it: the tab is built over the configuration layered as
 * ClientApplication.initConfiguration does (remote ConfigurationClient logged in to the stand-in,
 * server defaults as the parent), a choice is made in its combo boxes and Apply is pressed. The
 * value must then be served back by the stand-in for that user. No window is shown.
 */
public class SetupTabsTest extends TestCase {

    private static final String[] CONTEXTS = { "application", "WVTrend", "WVPatientView", "MultiView",
        "Colors", "Units", "Waveform", "WVGraphics", "WVFont", "Patients", "Licenses" };

    private StandInServer server;
    private ClientSideSession session;
    /**
     * Filled by the message handler and read by served; the vector is both the lock and the
     * wait/notify monitor for the two sides.
     */
    private final Vector replies = new Vector();
    private ChildConfiguration config;
    private Configuration defaults;
    private final Texts texts = new TextsImpl("en");

    protected void setUp() throws Exception {
        server = new StandInServer("stubs/users.properties", "stubs/settings.properties", false);
        // The returned port is the one the connector below connects to on the loopback address.
        int port = server.start(0);
        session = new ClientSideSession(new SocketConnector(new PlainSocketFactory(),
            new CompressingSerializerFactory(true, false), "127.0.0.1", port));
        session.setMaxConnectionTime(5000);
        session.setLoginInfo("demo", "demo", null);
        // The handler is registered before open() and receives only ConfigurationDataChangedEvent
        // messages.
        session.addMessageHandler(new MessageHandler() {
            public void handleMessage(ConnectionSession s, Object message) {
                synchronized (replies) {
                    replies.addElement(message);
                    replies.notifyAll();
                }
            }
        }, new Class[] { ConfigurationDataChangedEvent.class });
        ConfigurationClient remote = new ConfigurationClient(null, CONTEXTS);
        session.open();
        remote.setSession(session);
        // Polls every 20 ms; once 10 s have passed without isReady the assertion fails instead of
        // hanging the run.
        long end = System.currentTimeMillis() + 10000;
        while (!remote.isReady()) {
            assertTrue("no configuration from the stand-in", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }

        // The prefix mapping built from "WV" sits between the client's context names and the
        // remote store.
        ContextMappedConfigurationStore mapped =
            new ContextMappedConfigurationStore(remote, new PrefixContextMapping(new String[] { "WV" }));
        // Reads go through mapped and the "application" resource bundle, while writes go only to
        // mapped.
        GenericBufferedConfigurationStore writable = new GenericBufferedConfigurationStore(
            new BackedUpConfigurationReader(new ConfigurationReader[] { mapped,
                new ResourceBundleConfigurationReader(new String[] { "application" }) }), mapped);
        // With auto-commit off, writes stay in this buffered store until it is committed.
        writable.setAutoCommit(false);
        defaults = new Configuration(new GenericBufferedConfigurationStore(new ContextMappedConfigurationStore(
            new ConfigurationStoreImpl(remote.getDefaultValues(), null), mapped.getContextMapping()), null));
        // The child configuration reads its own store first and has the server defaults as its
        // parent.
        config = new ChildConfiguration(defaults);
        config.setStore(writable);
        BasicStringToObjectMapping mapping = new BasicStringToObjectMapping();
        mapping.addDedicatedMapping(Unit.class, UnitToStringMapping.INSTANCE);
        // The Unit mapping is set before the definition is parsed and before testUnitsApply reads
        // a Unit back.
        config.setMapping(mapping);
        Configuration.setConfiguration(config);
        ConfigurationDefinition definition = new ConfigurationDefinition();
        // config itself is passed as the string-to-object mapping, so the parser uses the Unit
        // mapping set just above.
        new ConfigurationDefinitionXMLParser(config, definition).parse(Resources.getResourceAsStream("client-config.xml"));
        // The definition is attached only after parsing has filled it.
        config.setDefinition(definition);
    }

    protected void tearDown() throws Exception {
        session.close();
        server.stop();
    }

    /** The components of a kind on a tab, in layout order. */
    private static Vector find(Container c, Class kind, Vector found) {
        // Depth-first in child order: a matching component is collected and not searched further,
        // so index n in the result is the nth match in layout order.
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component child = c.getComponent(i);
            if (kind.isInstance(child))
                found.addElement(child);
            else if (child instanceof Container)
                find((Container)child, kind, found);
        }
        return found;
    }

    /** Picks the entry shown as the given text, as a user does in the list. */
    private static void choose(SetupScreen tab, int index, String shown) {
        // The index counts combo boxes of the whole tab, e.g. in testWaveformPageApply index 4 is
        // the fourth waveform because index 0 is the page list.
        JComboBox box = (JComboBox)find(tab, JComboBox.class, new Vector()).elementAt(index);
        for (int i = 0; i < box.getItemCount(); i++) {
            // Items are compared by their toString text and the first match is selected; if none
            // matches, the test fails naming the text.
            if (shown.equals(box.getItemAt(i).toString())) {
                box.setSelectedIndex(i);
                return;
            }
        }
        fail(shown + " is not offered");
    }

    /** The settings the stand-in now serves for this user in a server context. */
    private Hashtable served(String context) throws Exception {
        synchronized (replies) {
            // Cleared first so an event received earlier, such as one after login, is not taken as
            // the answer.
            replies.removeAllElements();
        }
        // Sent on the session that wrote, so the stand-in answers after it has kept the writes.
        session.send(new ConfigurationDataRequest(new String[] { context }, true));
        long end = System.currentTimeMillis() + 10000;
        synchronized (replies) {
            while (true) {
                // Every stored reply is scanned, because events for other contexts or with null
                // data can arrive first; the first one carrying the context is returned.
                for (int i = 0; i < replies.size(); i++) {
                    Hashtable data = ((ConfigurationDataChangedEvent)replies.elementAt(i)).getData();
                    if (data != null && data.get(context) != null)
                        return (Hashtable)data.get(context);
                }
                // The remaining time is recomputed on each pass, so wakeups for unrelated replies
                // do not extend the 10 s limit; the assertion ensures wait gets a positive
                // timeout.
                long left = end - System.currentTimeMillis();
                assertTrue("no reply for " + context, left > 0);
                replies.wait(left);
            }
        }
    }

    public void testWaveformPageApply() throws Exception {
        WaveformViewPageSelectionModel pages = new WaveformViewPageSelectionModel(config, defaults, texts);
        pages.start();
        WaveformViewSetup tab = new WaveformViewSetup(pages, config, defaults, null, texts);
        // The page model starts with Hemo selected, so choices below change that page.
        assertEquals("Hemo", ((Page)pages.getSelectedItem()).getName());
        choose(tab, 4, "CO2"); // waveform 4 (combo 0 is the page list)
        tab.okButton.doClick();
        assertEquals("1,4,8,9,0,0", served("WVPatientView").get("PATIENT_VIEW_PAGE3_WAVEFORMS"));
    }

    public void testGraphicTrendPageApply() throws Exception {
        TrendPageSelectionModel pages = new TrendPageSelectionModel(config, defaults, "GRAPHIC", texts);
        pages.start();
        TrendPageSetup tab = new TrendPageSetup(true, pages, config, defaults, null, texts);
        // Combo 6 on the graphic trend tab; after Apply the stored contents list keeps the other
        // five slots and ends with CO2+O2.
        choose(tab, 6, "CO2+O2");
        tab.okButton.doClick();
        assertEquals("HR+PVC,P1+P2,NIBP,Sp+Ple,T1+T2,CO2+O2", served("WVTrend").get("GRAPHIC_PAGE1_CONTENTS"));
    }

    public void testGraphicTrendScaleApply() throws Exception {
        GraphicTrendScaleSetup tab = new GraphicTrendScaleSetup(config, defaults, null, texts);
        choose(tab, 0, "0-250"); // HR
        tab.okButton.doClick();
        // The chosen range 0-250 is stored as a scale string with min 0 and max 250.
        assertEquals("|any:min:0;max:250", served("WVTrend").get("SCALE_HR"));
    }

    public void testNumericTrendPageApply() throws Exception {
        TrendPageSelectionModel pages = new TrendPageSelectionModel(config, defaults, "NUMERIC", texts);
        pages.start();
        TrendPageSetup tab = new TrendPageSetup(false, pages, config, defaults, null, texts);
        ((JTextField)find(tab, JTextField.class, new Vector()).elementAt(0)).setText("Vitals 2");
        tab.okButton.doClick();
        assertEquals("Vitals 2", served("WVTrend").get("NUMERIC_PAGE1"));
        // The page model shows the new name as well as the server.
        assertEquals("Vitals 2", ((Page)pages.getSelectedItem()).getName());
    }

    public void testSweepSpeedApply() throws Exception {
        SweepSpeedSetup tab = new SweepSpeedSetup(config, defaults, null, texts);
        choose(tab, 0, "50 mm/s"); // ECG and pressures
        tab.okButton.doClick();
        // Parsed and compared as a double with zero tolerance, so the check does not depend on how
        // the number is written, e.g. "50" or "50.0".
        assertEquals(50d, Double.parseDouble((String)served("WVPatientView").get("HEMO_SWEEP_SPEED")), 0);
    }

    public void testUnitsApply() throws Exception {
        UnitsSetup tab = new UnitsSetup(config, defaults, null, texts);
        choose(tab, 0, "inch");
        tab.okButton.doClick();
        assertEquals("WV_INCH", served("Units").get("UNIT_HEIGHT"));
        // Read as the demographics view reads it.
        assertSame(Inch.INSTANCE, config.getObject("Units", "UNIT_HEIGHT", Unit.class));
    }

    public void testMultiViewApply() throws Exception {
        MultiViewSetup tab = new MultiViewSetup(config, defaults, null, texts);
        // Combo 0 sets the wave count and combo 2 the second waveform; combo 1 is left as it was.
        choose(tab, 0, "2"); // waveforms per patient
        choose(tab, 2, "P1"); // waveform 2
        tab.okButton.doClick();
        Hashtable multiView = served("MultiView");
        assertEquals("2", multiView.get("multiviewWaveCount"));
        // The wave list keeps three entries, with only the second one changed.
        assertEquals("1,4,0", multiView.get("multiviewWaves"));
    }
}
