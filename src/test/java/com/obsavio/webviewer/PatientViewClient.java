/*
 * Builds, once per JVM, a headless client wired the way WebViewer wires its parts, for tests that
 * drive the patient view. The constructor starts a StandInServer on a free port, stacks the
 * configuration layers around a ConfigurationClient, and builds the parameter and waveform
 * services on one ClientSideSession. It then opens the session, waits for the remote
 * configuration, and builds a PrintableWaveformView that draws into an off-screen image. Tests
 * call get(), then select() to pick a monitor, then sweep() to run repaint cycles, and measure the
 * returned image with ink() and pixels().
 */
package com.obsavio.webviewer;

import com.obsavio.abstractgraphics.awt.AWTGraphicsAntialiasing;
import com.obsavio.abstractgraphics.awt.ConfigurableFontManager;
import com.obsavio.abstractgraphics.awt.FontSizeAutoAdjuster;
import com.obsavio.abstractgraphics.monitor.DatexNumberFieldFactory;
import com.obsavio.abstractgraphics.monitor.DatexWaveformFieldFactory;
import com.obsavio.abstractgraphics.monitor.LayoutBuilder;
import com.obsavio.abstractgraphics.monitor.LayoutFactoryImpl;
import com.obsavio.abstractgraphics.monitor.PrintableWaveformView;
import com.obsavio.abstractgraphics.xml.SAXBuilderAdapter;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.monitor.DeviceSymbolComponent;
import com.obsavio.graphics.monitor.ECGWaveformViewPage;
import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.WaveformViewPageSelectionModel;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.SimpleMonitorClient;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.monitoring.parameters.DefaultConfigurationParameterMappings;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.PatientIdParameters;
import com.obsavio.monitoring.parameters.ScreenConfigParameter;
import com.obsavio.monitoring.units.UnitToStringMapping;
import com.obsavio.monitoring.waveform.ClientWaveformProvider;
import com.obsavio.monitoring.waveform.CompletingWaveformProvider;
import com.obsavio.monitoring.waveform.MonitoredWaveformProvider;
import com.obsavio.monitoring.waveform.RecordingWaveformProvider;
import com.obsavio.monitoring.waveform.ResamplingWaveformProvider;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.monitoring.waveform.WaveformRecorder;
import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.client.ClientSideSession;
import com.obsavio.network.socket.PlainSocketFactory;
import com.obsavio.network.socket.SocketConnector;
import com.obsavio.resource.Resources;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.Manageable;
import com.obsavio.util.config.BackedUpConfigurationReader;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.BufferedConfigurationStore;
import com.obsavio.util.config.ChildConfiguration;
import com.obsavio.util.config.ConfigurationClient;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationDefinitionXMLParser;
import com.obsavio.util.config.ConfigurationReader;
import com.obsavio.util.config.ConfigurationStoreImpl;
import com.obsavio.util.config.ContextMappedConfigurationStore;
import com.obsavio.util.config.GenericBufferedConfigurationStore;
import com.obsavio.util.config.MemoryConfiguration;
import com.obsavio.util.config.PrefixContextMapping;
import com.obsavio.util.config.ResourceBundleConfigurationReader;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterClient;
import com.obsavio.util.parameter.SubjectManagerImpl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import standin.StandInServer;

/**
 * WebViewer's configuration, monitoring services and patient view joined as WebViewer joins
 * them (ClientApplication.initConfiguration and initMonitoringServices, WebViewer's remote
 * contexts, waveform chain and createWaveformView), headless, logged in as demo to a relay server
 * stand-in on a free port. One per test JVM.
 */
public class PatientViewClient {

	/**
	 * Holds the single shared client; it is created lazily by get and never reset.
	 */
	private static PatientViewClient instance;

	public final StandInServer server;
	public final ClientSideSession session;
	public final ChildConfiguration configuration;
	public final Texts texts;
	public final MonitorManager monitorManager;
	public final MonitorSelectionManager monitorSelectionManager = new MonitorSelectionManager();
	/**
	 * The view identifiers the selection manager knows; the constructor picks patient-view as
	 * default and selects it.
	 */
	public final ViewSelectionManager views = new ViewSelectionManager(new String[] {"patient-view",
		"alarm-view", "demographics", "event-history", "numeric-trends", "graphic-trends", "multiview"});
	/**
	 * Shared by the recording waveform provider and the view; its maximum duration is set only
	 * after the remote configuration has arrived.
	 */
	public final WaveformRecorder waveformRecorder = new WaveformRecorder();
	public final PrintableWaveformView view;
	public final WaveformViewPageSelectionModel pages;
	/**
	 * The off-screen screen: its 1000x700 size matches the view size set in the constructor, and
	 * getGraphics and sweep draw onto it.
	 */
	private final BufferedImage screen = new BufferedImage(1000, 700, BufferedImage.TYPE_INT_RGB);

	/**
	 * Synchronized, so concurrent first calls build only one client; a constructor failure leaves
	 * instance null, and the next call tries again.
	 */
	public static synchronized PatientViewClient get() throws Exception {
		if (instance == null)
			instance = new PatientViewClient();
		return instance;
	}

	private PatientViewClient() throws Exception {
		// Set before any AWT class is used, so that AWT runs headless with no display.
		System.setProperty("java.awt.headless", "true");
		server = new StandInServer("stubs/users.properties", "stubs/settings.properties", false);
		// Port 0 lets the server pick a free port; start returns the chosen port, which the socket
		// connector below uses.
		int port = server.start(0);
		session = new ClientSideSession(new SocketConnector(new PlainSocketFactory(),
			new CompressingSerializerFactory(true, false), "127.0.0.1", port));
		// Limits connection attempts to 20000 ms.
		session.setMaxConnectionTime(20000L);
		session.setLoginInfo("demo", "demo", null);

		// configuration
		MemoryConfiguration defaults = new MemoryConfiguration();
		defaults.writeString("application", "hospitalName", "");
		defaults.writeString("PatientView", "useBedsidePages", "true");
		defaults.writeString("PatientView", "bedsideWaves", "6");
		defaults.writeString("PatientView", "bedsideNums", "4");
		// These contexts are fetched from the server; several carry the WV prefix because the
		// prefix mapping below adds it on the way to the server.
		ConfigurationClient remoteConfig = new ConfigurationClient(null, new String[] {"application",
			"WVTrend", "WVPatientView", "MultiView", "Colors", "Units", "Waveform", "WVGraphics",
			"WVFont", "Patients", "Licenses"});
		ContextMappedConfigurationStore mapped = new ContextMappedConfigurationStore(remoteConfig,
			new PrefixContextMapping(new String[] {"WV"}));
		// Reads try the mapped remote store first, then the application resource bundle, then the
		// in-memory defaults above; writes go only to the mapped remote store.
		BufferedConfigurationStore writable = new GenericBufferedConfigurationStore(
			new BackedUpConfigurationReader(new ConfigurationReader[] {mapped,
				new ResourceBundleConfigurationReader(new String[] {"application"}), defaults}), mapped);
		writable.setAutoCommit(false);
		// The parent configuration is built from the remote client's default values, under the
		// same context mapping, and has no write store; the child then gets the writable stack as
		// its own store.
		configuration = new ChildConfiguration(new Configuration(new GenericBufferedConfigurationStore(
			new ContextMappedConfigurationStore(new ConfigurationStoreImpl(remoteConfig.getDefaultValues(),
				null), mapped.getContextMapping()), null)));
		configuration.setStore(writable);
		BasicStringToObjectMapping mapping = new BasicStringToObjectMapping();
		// Unit is loaded by name, and its values are converted through UnitToStringMapping.
		mapping.addDedicatedMapping(Class.forName("com.obsavio.monitoring.Unit"), UnitToStringMapping.INSTANCE);
		mapping.addDedicatedMapping(Color.class, new MonitorColors());
		configuration.setMapping(mapping);
		Configuration.setConfiguration(configuration);
		ConfigurationDefinition definition = new ConfigurationDefinition();
		// The parser is given the configuration itself as its string-to-object mapping, so it
		// needs the mapping set two lines above; validation is switched off for this parse.
		ConfigurationDefinitionXMLParser parser = new ConfigurationDefinitionXMLParser(configuration, definition);
		parser.setValidation(false);
		parser.parse(Resources.getResourceAsStream("client-config.xml"));
		configuration.setDefinition(definition);
		// Texts are taken only after the definition is attached, from the finished configuration.
		texts = Texts.getTexts(configuration);

		// monitoring services, as ClientApplication and WebViewer start them
		SubjectManagerImpl subjectManager = new SubjectManagerImpl();
		ParameterClient parameterClient = new ParameterClient(session, subjectManager);
		// The default parameter mappings are applied from the configuration before any parameter
		// is presubscribed.
		DefaultConfigurationParameterMappings.apply(parameterClient.getParameterControllerManager(), configuration);
		Parameter[] presubscribed = {ECGParameters.ECG_LEAD[1], ECGParameters.ECG_LEAD[2],
			ECGParameters.ECG_LEAD[3], ScreenConfigParameter.SCREEN_CONFIG, MonitorInfoParameters.HAS_TREND_SUPPORT,
			AlarmParameters.ALARM_STATUS, MonitorInfoParameters.ANESTHESIA_MONITOR, MonitorInfoParameters.TREND_HOURS,
			MonitorInfoParameters.STANDBY, PatientIdParameters.FIRST_NAME, PatientIdParameters.LAST_NAME,
			PatientIdParameters.PATIENT_ID, CaseParameters.PHDB_START_TIME};
		// Every presubscription, including the device symbol's required parameters below, is made
		// before the session is opened.
		for (int i = 0; i < presubscribed.length; i++)
			parameterClient.presubscribe(presubscribed[i]);
		for (java.util.Enumeration e = DeviceSymbolComponent.getRequiredParameters(); e.hasMoreElements();)
			parameterClient.presubscribe((Parameter)e.nextElement());
		// The monitor manager is built on the same subject manager as the parameter client, so
		// both see the same subjects.
		monitorManager = MonitorManager.createAndSetInstance(subjectManager);
		new SimpleMonitorClient(session, monitorManager);
		ClientWaveformProvider cwp = new ClientWaveformProvider(session, monitorManager);
		cwp.setSampleRateRequirementType(0);
		// Waveforms flow outward from cwp: they are recorded into waveformRecorder, then
		// resampled, monitored and completed; the view is given only the outermost provider.
		WaveformProvider waveformProvider = new CompletingWaveformProvider(new MonitoredWaveformProvider(
			new ResamplingWaveformProvider(new RecordingWaveformProvider(cwp, waveformRecorder, monitorManager)),
			monitorManager), monitorManager);

		// log in and wait for the remote configuration
		synchronized (remoteConfig) {
			// The session is attached and opened while holding the remoteConfig lock, which wait
			// needs; waiting in 500 ms steps, it stops as soon as isReady holds or after 20 s,
			// ready or not.
			remoteConfig.setSession(session);
			session.open();
			long end = System.currentTimeMillis() + 20000;
			while (!remoteConfig.isReady() && System.currentTimeMillis() < end)
				remoteConfig.wait(500);
		}
		// The refresh makes the buffered store reread its layers now that the remote values are
		// in.
		configuration.getStore().refresh();
		// The setting is in seconds and the recorder takes milliseconds: 60 becomes 60000.
		waveformRecorder.setMaxDuration(configuration.getInteger("PatientView", "maxRecordedDuration") * 1000);

		// the patient view, as WebViewer's createWaveformView and initNormalScreen build it
		DatexWaveformFieldFactory waveformFieldFactory = new DatexWaveformFieldFactory();
		DatexNumberFieldFactory numberFieldFactory = new DatexNumberFieldFactory(configuration);
		LayoutFactoryImpl layoutFactory = new LayoutFactoryImpl();
		SAXBuilderAdapter saxba = new SAXBuilderAdapter(new LayoutBuilder(waveformFieldFactory,
			numberFieldFactory, layoutFactory));
		saxba.read(Resources.getResourceAsStream("numfield-layout.xml"));
		// The WebViewer layout file is read after the generic one.
		saxba.read(Resources.getResourceAsStream("numfield-layout-webviewer.xml"));
		ConfigurableFontManager fontManager = new ConfigurableFontManager(configuration, "PatientView");
		// With waveNumRows of 3 this gives 6*3 + 6 + 3 = 27, passed to the font-size adjuster.
		int neededHeight = 6 * configuration.getInteger("PatientView", "waveNumRows") + 6 + 3;
		// The screen is an image: the repainter's updates draw onto it as onto a shown view.
		view = new PrintableWaveformView(configuration, waveformProvider, waveformRecorder, cwp,
			waveformFieldFactory, numberFieldFactory, layoutFactory, fontManager,
			new FontSizeAutoAdjuster(fontManager, neededHeight, 4, 4. / 3.), monitorSelectionManager,
			false, null, null) {
			// Repaints the view requests through getGraphics land on the screen image instead of a
			// window, which does not exist in headless mode.
			public Graphics getGraphics() {
				return screen.createGraphics();
			}
		};
		view.setGraphics(new AWTGraphicsAntialiasing(view, configuration, "PatientView"));
		pages = new WaveformViewPageSelectionModel(configuration, configuration.getParent(),
			monitorSelectionManager, texts);
		// The ECG page is added statically, before the model is started, with 2 passed to
		// ECGWaveformViewPage.
		pages.addStaticPage(new ECGWaveformViewPage(texts.get("WV_WAVEFORM_PAGE_ECG"), 2, texts, pages));
		pages.setShowEmptyPages(false);
		pages.start();
		view.setPageSelectionModel(pages);
		// The size matches the screen image, so the layout fills the image exactly.
		view.setSize(1000, 700);
		view.start();
		views.setDefaultView("patient-view");
		views.selectView("patient-view", null);
	}

	/** Waits until the stand-in's monitor is known, then selects it as a click would. */
	public Monitor select(int monitorId) throws InterruptedException {
		// Polls up to 100 times, 100 ms apart (about 10 s), until the server's monitor shows up;
		// afterwards it selects whatever getMonitor returns.
		for (int i = 0; i < 100 && monitorManager.getMonitor(monitorId) == null; i++)
			Thread.sleep(100);
		Monitor m = monitorManager.getMonitor(monitorId);
		monitorSelectionManager.selectMonitor(m, false, null);
		return m;
	}

	/** Starts the Manageable parts of a component tree, as ComponentActivator does once shown. */
	public static void activate(Component c) throws Exception {
		// Recursion stops at the first Manageable: the children of a Manageable container are not
		// visited, only non-Manageable containers are descended.
		if (c instanceof Manageable)
			((Manageable)c).start();
		else if (c instanceof Container)
			for (int i = 0; i < ((Container)c).getComponentCount(); i++)
				activate(((Container)c).getComponent(i));
	}

	/**
	 * Paints the view as Swing does, then runs its repainter's updates on the event thread for
	 * the given time; returns a copy of the screen.
	 */
	public BufferedImage sweep(long ms) throws Exception {
		// view.update runs through invokeAndWait, so each update finishes on the event thread
		// before the loop sleeps.
		Runnable update = new Runnable() {
			public void run() {
				view.update();
			}
		};
		// One full paint first, so the updates that follow only change the drawn image.
		Graphics2D g = screen.createGraphics();
		view.paint(g);
		g.dispose();
		// The loop checks time before each update: with ms of zero or less no update runs, and
		// otherwise the last update can start just before the deadline and end after it.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end;) {
			EventQueue.invokeAndWait(update);
			// The pause between updates is the configured refreshDelay in milliseconds.
			Thread.sleep(configuration.getLong("PatientView", "refreshDelay"));
		}
		BufferedImage copy = new BufferedImage(screen.getWidth(), screen.getHeight(), BufferedImage.TYPE_INT_RGB);
		// The copy keeps its pixels when later sweeps keep drawing on the screen.
		copy.setData(screen.getData());
		return copy;
	}

	/** Pixels of the area, in steps of 2, that differ from the background colour. */
	public static int ink(BufferedImage image, int x, int y, int w, int h, int background) {
		// Only every second column and row is sampled, so a 10x10 area checks 25 pixels; getRGB's
		// alpha byte is masked off, so background is compared as a 24-bit RGB value.
		int n = 0;
		for (int i = x; i < x + w; i += 2)
			for (int j = y; j < y + h; j += 2)
				if ((image.getRGB(i, j) & 0xffffff) != background)
					n++;
		return n;
	}

	/** Pixels of the area, in steps of 2, of exactly that colour. */
	public static int pixels(BufferedImage image, int x, int y, int w, int h, int rgb) {
		// It samples in the same 2-pixel grid as ink and masks alpha the same way, but counts
		// exact matches of rgb instead of differences.
		int n = 0;
		for (int i = x; i < x + w; i += 2)
			for (int j = y; j < y + h; j += 2)
				if ((image.getRGB(i, j) & 0xffffff) == rgb)
					n++;
		return n;
	}
}
