package standin;

import com.obsavio.clientapplication.StatusFieldListener;
import com.obsavio.clientapplication.TrendPanel;
import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.TrendPage;
import com.obsavio.graphics.monitor.graphictrend.DatexGraphicTrendFactory;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendConfigurationImpl;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendModel;
import com.obsavio.graphics.monitor.numerictrend.DatexNumericTrendFactory;
import com.obsavio.graphics.monitor.numerictrend.NumericTrendPrintout;
import com.obsavio.graphics.monitor.numerictrend.TrendTableModel;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.SimpleMonitorClient;
import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.trend.ClientTrendProvider;
import com.obsavio.monitoring.trend.TrendDownloadListener;
import com.obsavio.monitoring.trend.TrendDownloadStatusProvider;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.client.ClientSideSession;
import com.obsavio.network.socket.PlainSocketFactory;
import com.obsavio.network.socket.SocketConnector;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.TimeUtil;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.ConfigurationStoreImpl;
import com.obsavio.util.config.MemoryConfiguration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterClient;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.SubjectManagerImpl;
import com.obsavio.util.parameter.Subscriber;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import junit.framework.TestCase;

/**
 * The graphic (J11) and numeric (J12) trend jobs: the client's trend models, fed by its
 * ClientTrendProvider over a session to the relay server stand-in, with the stand-in's pages.
 */
public class TrendJobsTest extends TestCase {

    private StandInServer server;
    private ClientSideSession session;
    private MonitorManager monitors;
    private ClientTrendProvider provider;
    private Configuration configuration;
    private Texts texts;
    /**
     * Snapshots of the status label taken at download start and finish; tests read the first and
     * last entries.
     */
    private final Vector statusSeen = new Vector();
    /**
     * Written by the listener and polled by the test thread in awaitDownload.
     */
    private volatile int finished;

    protected void setUp() throws Exception {
        server = new StandInServer("stubs/users.properties", "stubs/settings.properties", false);
        // Trends are switched off for monitor 1002 before start;
        // testGraphicTrendsShow24HoursWithReceivingStatus relies on this to get the "false" view.
        server.model(1002).trends = false;
        int port = server.start(0);
        Hashtable data = new Hashtable(), app = new Hashtable();
        app.put("lang", "en");
        data.put("application", app);
        // The first element holds the contexts served for user demo, keyed by server context name.
        Hashtable served = server.configuration("demo", new String[] { "WVTrend", "Colors" })[0];
        // Stored under "Trend" because the TrendPage objects in the tests read that context.
        data.put("Trend", served.get("WVTrend"));
        data.put("Colors", served.get("Colors"));
        MemoryConfiguration memory = new MemoryConfiguration(data);
        // The same memory configuration serves as both reader and writer.
        configuration = new Configuration(new ConfigurationStoreImpl(memory, memory));
        BasicStringToObjectMapping mapping = new BasicStringToObjectMapping();
        mapping.addDedicatedMapping(Color.class, new MonitorColors());
        configuration.setMapping(mapping);
        Configuration.setConfiguration(configuration);
        // Texts are taken from the configuration, whose application context sets lang to en.
        texts = Texts.getTexts(configuration);

        session = new ClientSideSession(new SocketConnector(new PlainSocketFactory(),
            new CompressingSerializerFactory(true, false), "127.0.0.1", port));
        session.setLoginInfo("demo", "demo", null);
        SubjectManagerImpl subjects = new SubjectManagerImpl();
        // The ParameterClient and the MonitorManager share one SubjectManagerImpl, so parameters
        // from the session reach the monitors the tests read.
        new ParameterClient(session, subjects);
        monitors = MonitorManager.createAndSetInstance(subjects);
        new SimpleMonitorClient(session, monitors);
        provider = new ClientTrendProvider(session, monitors);
        final JLabel status = new JLabel();
        provider.addTrendDownloadListener(new StatusFieldListener(status, texts));
        provider.addTrendDownloadListener(new TrendDownloadListener() {
            public void downloadStarted(TrendDownloadStatusProvider p) {
                statusSeen.addElement(status.getText());
            }
            public void downloadFinished(TrendDownloadStatusProvider p) {
                statusSeen.addElement(status.getText());
                finished++;
            }
        });
        // Opened last, after every client, handler and listener is attached to the session.
        session.open();
    }

    protected void tearDown() throws Exception {
        session.close();
        server.stop();
    }

    /** The monitor once it has the values the trend views read; waits up to 10 s. */
    private Monitor monitor(int id) throws InterruptedException {
        // The trend hours, case start time and trend support flag; each must be non-null before a
        // test uses the monitor.
        Parameter[] wanted = { MonitorInfoParameters.TREND_HOURS, CaseParameters.PHDB_START_TIME,
            MonitorInfoParameters.HAS_TREND_SUPPORT };
        Monitor m = null;
        // Up to 100 tries at 100 ms wait for the monitor to appear; if it never does, m stays null
        // and the subscribe call below throws.
        for (int i = 0; i < 100 && (m = monitors.getMonitor(id)) == null; i++)
            Thread.sleep(100);
        for (int k = 0; k < wanted.length; k++) {
            m.subscribe(wanted[k], new Subscriber() {
                public void parameterValueChanged(Subject s, Parameter p) {
                }
            });
            // Each value is polled the same way, then asserted with the parameter's key as
            // message.
            for (int i = 0; i < 100 && m.getValue(wanted[k]) == null; i++)
                Thread.sleep(100);
            assertNotNull(wanted[k].getKey().toString(), m.getValue(wanted[k]));
        }
        return m;
    }

    /** Waits for the download to finish and the event queue to take in its packets. */
    private void awaitDownload() throws Exception {
        // Up to 10 s for at least one finished download; any later finishes are not waited for.
        for (int i = 0; i < 100 && finished == 0; i++)
            Thread.sleep(100);
        assertTrue("download finished", finished > 0);
        // invokeAndWait with an empty task returns only after the events queued before it have
        // run, so packets handed to the event queue are in the model before the test reads it.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private short hr(long t) {
        return ((Short)server.model(1001).trendValues(t).get(new Integer("HR".hashCode()))).shortValue();
    }

    public void testGraphicTrendsShow24HoursWithReceivingStatus() throws Exception {
        Monitor bed1 = monitor(1001);
        // 60000 ms is the model's time resolution, one minute.
        GraphicTrendModel model = new GraphicTrendModel(60000, provider);
        model.setPage(new TrendPage(configuration, configuration, "Trend", "GRAPHIC_PAGE1", 1, texts),
            new DatexGraphicTrendFactory(), new GraphicTrendConfigurationImpl(configuration));
        model.activate(bed1);
        awaitDownload();

        // At least 86,400,000 ms, i.e. 24 hours, must lie between start and end.
        assertTrue(model.getEndTime() - model.getStartTime() >= 24 * 3600000L);
        // HR is compared once per hour from start to end; a span of exactly 24 h gives 25 checks.
        for (long t = model.getStartTime(); t <= model.getEndTime(); t += 3600000L)
            assertEquals(hr(t), ECGParameters.HR.getShort(model.getTrendEvent(t)));
        // The label must read the receiving text when the first download starts and a single space
        // after the last one finishes.
        assertEquals(texts.get("WV_RECEIVING_TREND_DATA"), statusSeen.firstElement());
        assertEquals(" ", statusSeen.lastElement());

        MonitorSelectionManager selection = new MonitorSelectionManager();
        // The panel shows view "true" for bed 1 and "false" for monitor 1002, whose trends were
        // switched off in setUp.
        TrendPanel panel = new TrendPanel(new JPanel(), selection, texts);
        selection.selectMonitor(bed1, false, null);
        assertEquals("true", panel.getCurrentView());
        selection.selectMonitor(monitor(1002), false, null);
        assertEquals("false", panel.getCurrentView());
    }

    public void testNumericTrendsAtResolutionWithNIBPRows() throws Exception {
        Monitor bed1 = monitor(1001);
        TrendTableModel model = new TrendTableModel(60000, provider, new DatexNumericTrendFactory(texts), texts);
        model.setPage(new TrendPage(configuration, configuration, "Trend", "NUMERIC_PAGE1", 1, texts));
        // Rows every 30 minutes, checked below against 1,800,000 ms boundaries.
        model.setTriggerIntervalMinutes(30);
        model.activate(bed1);
        awaitDownload();

        // The case start is floored to a whole minute, e.g. a start 45,500 ms past a minute
        // boundary becomes that boundary.
        long caseStart = TimeUtil.floor(CaseParameters.PHDB_START_TIME.getLong(bed1), 60000);
        int nibpRows = 0;
        for (int i = 0; i < model.getRowCount(); i++) {
            TrendEvent row = model.getTrendEventAt(i);
            long t = row.getTime();
            // Each row must lie on a 30-minute boundary, on a 15-minute (900,000 ms) boundary, or
            // at the case start; NIBP systolic must be above -32000 exactly on 15-minute rows,
            // which include the half-hour ones.
            boolean nibp = t % 900000 == 0;
            assertTrue(t % 1800000 == 0 || nibp || t == caseStart);
            assertEquals(nibp, PressureParameters.NIBP_SYS.getShort(row) > -32000);
            assertEquals(hr(t), ECGParameters.HR.getShort(row));
            // Counts rows not on a half-hour boundary, i.e. the extra rows between the trigger
            // rows; at least 47 are required.
            if (t % 1800000 != 0)
                nibpRows++;
        }
        assertTrue(nibpRows >= 47);
    }

    public void testNumericPrintoutBeforeTrendsArrive() throws Exception {
        // The model is never activated, so it holds no rows when the printout is built.
        TrendTableModel model = new TrendTableModel(60000, provider, new DatexNumericTrendFactory(texts), texts);
        model.setPage(new TrendPage(configuration, configuration, "Trend", "NUMERIC_PAGE1", 1, texts));
        JTable table = new JTable(model);
        new JScrollPane(table);
        assertEquals(0, model.getRowCount());
        // Fetched only after the empty-table assertion; the test passes if the printout can be
        // constructed from an empty model.
        new NumericTrendPrintout(monitor(1001), texts, model, configuration, table, "1. Vitals");
    }
}
