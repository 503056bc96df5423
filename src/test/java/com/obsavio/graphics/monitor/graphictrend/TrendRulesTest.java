/*
 * The test's TrendProvider records every update and download request in arrival order and keeps
 * the last listener, so tests answer a request by handing a packet to that listener. setUp
 * activates a GraphicTrendModel with one-minute resolution on a test monitor; the requests it
 * makes are read back with id, index 0 being the history download and index 1 the minute update.
 * deliver builds a continuous HR packet for a given request id and flushes the event queue, so the
 * model's handling is done before assertions. The time-scale and value-scale tests build their own
 * configuration-driven objects and share only the monitor.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorImpl;
import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.monitoring.parameters.DefaultConfigurationParameterMappings;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.PressureParameters;
import com.obsavio.monitoring.trend.CaseStartTrigger;
import com.obsavio.monitoring.trend.ParameterTrigger;
import com.obsavio.monitoring.trend.SingleTrendEvent;
import com.obsavio.monitoring.trend.SteadyTrigger;
import com.obsavio.monitoring.trend.TrendDownloadPacket;
import com.obsavio.monitoring.trend.TrendDownloadPacketContinuous;
import com.obsavio.monitoring.trend.TrendDownloadPacketTriggered;
import com.obsavio.monitoring.trend.TrendDownloadRequest;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.monitoring.trend.TrendListener;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.monitoring.trend.TrendRequest;
import com.obsavio.monitoring.trend.TrendUpdateRequest;
import com.obsavio.resource.Resources;
import com.obsavio.resource.TextsImpl;
import com.obsavio.util.Configuration;
import com.obsavio.util.TimeUtil;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationDefinitionXMLParser;
import com.obsavio.util.config.ConfigurationStoreImpl;
import com.obsavio.util.config.MemoryConfiguration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterContainerImpl;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.Color;
import java.awt.EventQueue;
import java.util.Enumeration;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * The rules the trend jobs rest on: samples on the minute grid, packets taken only for the
 * model's own request ids, trigger selection of numeric rows, the time-scale settings turned
 * into displayed time by TREND_HOURS, and the value scale settings turned into graph height.
 */
public class TrendRulesTest extends TestCase {

    /**
     * Integer division then multiplication drops the part past the last whole minute.
     */
    private static final long T0 = 1700000000000L / 60000 * 60000; // a whole minute

    /**
     * Filled by activate in setUp, so id(0) and id(1) are valid in every test.
     */
    private final Vector requests = new Vector();
    /**
     * deliver needs this set, which happens only once the model has made a request.
     */
    private TrendListener listener;
    private final TrendProvider provider = new TrendProvider() {
        public void requestTrendUpdate(TrendUpdateRequest r, TrendListener l) {
            requests.addElement(r);
            listener = l;
        }
        public void requestTrendDownload(TrendDownloadRequest r, TrendListener l) {
            requests.addElement(r);
            listener = l;
        }
        public void removeListener(TrendListener l) {
        }
        public void cancelRequest(int id, TrendListener l) {
        }
    };
    private final MonitorImpl monitor = MonitorImpl.createTestMonitorImplementation(1001, 1);
    private GraphicTrendModel model;

    /** A graphic model, activated at T0 + 10 s on a monitor whose history began 1 h 30 s before T0. */
    protected void setUp() {
        monitor.setMonitorTime(T0 + 10000);
        MonitorInfoParameters.TREND_HOURS.putValue(monitor, 24);
        // The case start is half a minute into a minute, so the download start below floors it to
        // T0 - 3660000.
        CaseParameters.PHDB_START_TIME.putValue(monitor, T0 - 3630000L);
        // 60000 is the model's resolution, one sample per minute.
        model = new GraphicTrendModel(60000, provider);
        model.setParameters(new TrendParameter[0][]);
        model.activate(monitor);
    }

    /** n samples of HR = 70 from start, for the request with the given local id. */
    private void deliver(int id, long start, int n) throws Exception {
        // The last argument is the request id the packet answers; the model drops packets whose id
        // it did not issue.
        TrendDownloadPacketContinuous p = new TrendDownloadPacketContinuous(monitor, 60000, n, id);
        p.setStartTime(start);
        for (int i = 0; i < n; i++) {
            SingleTrendEvent e = new SingleTrendEvent(1001, 60000, start + i * 60000L);
            ECGParameters.HR.putValue(e, (short)70);
            p.putTrendEvent(e);
        }
        // The context names HR as the packet's only parameter.
        ParameterContainerImpl context = new ParameterContainerImpl();
        context.addParameter(ECGParameters.HR);
        p.setContext(context, monitor);
        listener.handle(p);
        flush();
    }

    private static void flush() throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private int id(int i) {
        return ((TrendRequest)requests.elementAt(i)).getLocalRequestId();
    }

    public void testMinuteGrid() throws Exception {
        TrendDownloadRequest download = (TrendDownloadRequest)requests.elementAt(0);
        // Floor of T0 - 3630000 to the minute is T0 - 3660000.
        assertEquals(T0 - 3660000L, download.getStartTime()); // the case start, floored
        // T0 - 60000 + 120000 is T0 + 60000.
        assertEquals(T0 - 60000 + 120000, download.getEndTime());
        // 61 samples from T0 - 3660000 at one per minute end at T0 - 3660000 + 60 * 60000 = T0 -
        // 60000, the end time asserted below.
        deliver(id(0), T0 - 3660000L, 61);
        // A sample half a minute past T0 is off the grid: it is not stored and the end time stays
        // T0 - 60000.
        deliver(id(0), T0 + 30000, 1);
        assertNotNull(model.getTrendEvent(T0 - 60000));
        assertNull(model.getTrendEvent(T0 + 30000));
        assertEquals(T0 - 3660000L, model.getStartTime());
        assertEquals(T0 - 60000, model.getEndTime());
    }

    public void testOnlyOwnRequestIds() throws Exception {
        deliver(id(0), T0 - 60000, 1);
        // The minute update at T0 moves the end time to T0.
        deliver(id(1), T0, 1); // the minute update
        // An id the model never issued: the sample at T0 + 60000 is dropped and the end stays T0.
        deliver(id(1) + 1000, T0 + 60000, 1);
        assertEquals(T0, model.getEndTime());
        // Reactivating makes new requests, after which the former activation's update id is no
        // longer accepted.
        model.activate(MonitorImpl.createTestMonitorImplementation(1002, 1));
        model.activate(monitor);
        deliver(id(1), T0 + 60000, 1); // the update of the former activation
        assertNull(model.getTrendEvent(T0 + 60000));
    }

    public void testTriggerSelection() {
        long hour = TimeUtil.floor(T0, 3600000L);
        // Case start 22 min 5 s after the hour, so the case start trigger picks minute 22.
        CaseParameters.PHDB_START_TIME.putValue(monitor, hour + 22 * 60000L + 5000);
        Vector triggers = new Vector();
        // Every 15 min gives 0, 15, 30 and 45; NIBP_SYS is valid only at minute 7; the case start
        // adds 22. The merged rows come out ordered and once each: " 0 7 15 22 30 45".
        triggers.addElement(new SteadyTrigger(15));
        triggers.addElement(new ParameterTrigger(new MonitoringParameter[] { PressureParameters.NIBP_SYS }));
        triggers.addElement(new CaseStartTrigger());
        TrendDownloadPacket p = new TrendDownloadPacketTriggered(monitor, 60000, 60, triggers, 1);
        for (int i = 0; i < 60; i++) {
            SingleTrendEvent e = new SingleTrendEvent(1001, 60000, hour + i * 60000L);
            ECGParameters.HR.putValue(e, (short)70);
            PressureParameters.NIBP_SYS.putValue(e, (short)(i == 7 ? 12000 : MonitoringConstants.DATA_INVALID));
            p.putTrendEvent(e);
        }
        ParameterContainerImpl context = new ParameterContainerImpl();
        context.addParameter(ECGParameters.HR);
        context.addParameter(PressureParameters.NIBP_SYS);
        p.setContext(context, monitor);
        StringBuffer minutes = new StringBuffer();
        for (Enumeration e = p.getTrendEvents(); e.hasMoreElements();)
            minutes.append(' ').append((((TrendEvent)e.nextElement()).getTime() - hour) / 60000);
        assertEquals(" 0 7 15 22 30 45", minutes.toString());
    }

    public void testTimeScalesByTrendHours() throws Exception {
        BasicStringToObjectMapping mapping = new BasicStringToObjectMapping();
        // Registers MonitorColors so Color-typed values can be mapped while the definition is
        // parsed.
        mapping.addDedicatedMapping(Color.class, new MonitorColors());
        ConfigurationDefinition definition = new ConfigurationDefinition();
        new ConfigurationDefinitionXMLParser(mapping, definition).parse(
            Resources.getResourceAsStream("client-config.xml"));
        // A configuration with a definition and no store, so the defined defaults apply.
        Configuration configuration = new Configuration();
        configuration.setDefinition(definition);
        final long[] shown = new long[1];
        MonitorSelectionManager selection = new MonitorSelectionManager();
        // Two setting names, one per list; which list is used follows the selected monitor's
        // TREND_HOURS.
        TimeScaleSelectionModel scales = new TimeScaleSelectionModel(configuration,
            "graphic-trend-timescale-webviewer-24h", "graphic-trend-timescale-webviewer-72h", selection,
            new TimeScaleSelectionListener() {
                public void setTimeScale(long ms) {
                    shown[0] = ms;
                }
            }, new TextsImpl("en"));
        // The monitor carries TREND_HOURS 24 from setUp, so selecting it loads the 24-hour list: 7
        // entries ending with "24 h".
        selection.selectMonitor(monitor, false, null);
        flush();
        assertEquals(7, scales.getSize());
        assertEquals("24 h", scales.getElementAt(6).toString());
        scales.nextTimeScaleAction.actionPerformed(null);
        // The next action reports the new scale to the listener in ms: 3600000 is 1 h.
        assertEquals(3600000L, shown[0]);
        // Raising TREND_HOURS to 72 switches to the 9-entry list and keeps "1 h" selected.
        MonitorInfoParameters.TREND_HOURS.putValue(monitor, 72);
        flush();
        assertEquals(9, scales.getSize());
        assertEquals("1 h", scales.getSelectedItem().toString());
    }

    public void testValueScaleFromSettings() throws Exception {
        MemoryConfiguration memory = new MemoryConfiguration();
        // The HR trend scale setting with minimum 0 and maximum 200.
        memory.writeString("Trend", "SCALE_HR", "|any:min:0;max:200");
        // The buffered store reads and writes the same memory configuration.
        Configuration configuration = new Configuration(new ConfigurationStoreImpl(memory, memory));
        configuration.setMapping(new BasicStringToObjectMapping());
        // Wraps the monitor so configuration settings can be read as monitor parameters such as
        // HR_TREND_SCALE.
        Monitor mapped = DefaultConfigurationParameterMappings.getMonitorWithConfigurationParametersMapped(
            monitor, configuration, false);
        mapped.subscribe(ECGParameters.HR_TREND_SCALE, new Subscriber() {
            public void parameterValueChanged(Subject s, Parameter p) {
            }
        });
        TrendDataElementGraphicImpl hr = new TrendDataElementGraphicImpl(null, null,
            ECGParameters.HR_TREND_SCALE, false, new MonitoringParameter[] { ECGParameters.HR }, "RENDER_HR");
        hr.setConfigData(mapped);
        // Two HR 70 samples, at T0 - 120000 and T0 - 60000, through the download request.
        deliver(id(0), T0 - 120000, 2);
        int[] y = new int[1];
        // A 120000 ms window from T0 - 120000 and a height of 201 rows gives one point; with 0 at
        // row 200 and 200 at row 0, one unit per row, HR 70 maps to 200 - 70 = 130.
        assertEquals(1, hr.getGraphY(model, T0 - 120000, 120000, 201, y));
        assertEquals(200 - 70, y[0]); // screen y: 200 is the bottom, the scale minimum
    }
}
