/*
 * Runs a Swing patient-monitoring viewer that moves through login, connecting, normal,
 * reconnecting and failure screens on one frame. The screens and services are built lazily by
 * InitializationTask objects. Each task names the tasks it depends on, and the application states
 * call complete(initializationManager) or addTask on them, so work happens only once a screen is
 * needed. The normal screen is driven by the shared monitorSelectionManager and several
 * ViewSelectionManagers. One chooses the tab, one switches between single view and multiview, and
 * one picks which panel stands in for the current monitor's status. A clock listener watches for
 * user idleness, system suspension, clock jumps and silent connections, and sends the user back to
 * the login screen or closes the connection.
 */
package com.obsavio.webviewer;

import com.obsavio.abstractgraphics.awt.AWTGraphicsAntialiasing;
import com.obsavio.abstractgraphics.awt.ConfigurableFontManager;
import com.obsavio.abstractgraphics.awt.DefaultFontManager;
import com.obsavio.abstractgraphics.awt.FontSizeAutoAdjuster;
import com.obsavio.abstractgraphics.monitor.LayoutBuilder;
import com.obsavio.abstractgraphics.monitor.LayoutFactoryImpl;
import com.obsavio.abstractgraphics.monitor.PrintableWaveformView;
import com.obsavio.abstractgraphics.monitor.SingleViewMonitorSelectionLogger;
import com.obsavio.abstractgraphics.monitor.multiview.LoggingMultiviewMonitorSelectionController;
import com.obsavio.abstractgraphics.monitor.multiview.MultiView;
import com.obsavio.abstractgraphics.monitor.multiview.MultiViewColumnSplitter;
import com.obsavio.abstractgraphics.monitor.multiview.MultiViewNode;
import com.obsavio.abstractgraphics.monitor.multiview.MultiViewScreenSpec;
import com.obsavio.abstractgraphics.monitor.multiview.MultiViewTabSplitter;
import com.obsavio.abstractgraphics.monitor.multiview.SelectionConverter;
import com.obsavio.abstractgraphics.monitor.multiview.ViewSelectionBasedMultiViewPopulator;
import com.obsavio.abstractgraphics.xml.SAXBuilderAdapter;
import com.obsavio.clientapplication.ClientApplication;
import com.obsavio.clientapplication.ClientApplicationMenu;
import com.obsavio.clientapplication.FreezeController;
import com.obsavio.clientapplication.IdleWatcher;
import com.obsavio.clientapplication.LoginListener;
import com.obsavio.clientapplication.MessagePanel;
import com.obsavio.clientapplication.PatientHeaderComponent;
import com.obsavio.clientapplication.PrintController;
import com.obsavio.clientapplication.StatusFieldListener;
import com.obsavio.clientapplication.TrendPanel;
import com.obsavio.graphics.ClickingRobotController;
import com.obsavio.graphics.ComponentActivator;
import com.obsavio.graphics.DisableManager;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.MemoryConsole;
import com.obsavio.graphics.MultiRowLabel;
import com.obsavio.graphics.PDAPlatform;
import com.obsavio.graphics.SimpleDialog;
import com.obsavio.graphics.SystemPropertiesConsole;
import com.obsavio.graphics.UIManagerConsole;
import com.obsavio.graphics.ViewSelectionListener;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.ViewSelectionPanel;
import com.obsavio.graphics.ViewSelectionTabbedPane;
import com.obsavio.graphics.ViewSelectionTabs;
import com.obsavio.graphics.configuration.ClientConfigurationTreeModel;
import com.obsavio.graphics.configuration.ConfigurationConsole;
import com.obsavio.graphics.menu.DynamicMenuArea;
import com.obsavio.graphics.monitor.DebugKeyListener;
import com.obsavio.graphics.monitor.DemographicsView;
import com.obsavio.graphics.monitor.DeviceSymbolComponent;
import com.obsavio.graphics.monitor.ECGWaveformViewPage;
import com.obsavio.graphics.monitor.MonitorInfoFieldWithDeviceSymbol;
import com.obsavio.graphics.monitor.MonitorManagerConsole;
import com.obsavio.graphics.monitor.MonitorMenuController;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.MonitorSelector;
import com.obsavio.graphics.monitor.MonitorViewNames;
import com.obsavio.graphics.monitor.MonitoringApplicationConsole;
import com.obsavio.graphics.monitor.MultiMonitorSelectionListener;
import com.obsavio.graphics.monitor.MultiViewInfoField;
import com.obsavio.graphics.monitor.MyMonitorsMenuController;
import com.obsavio.graphics.monitor.PageSelectionModelSync;
import com.obsavio.graphics.monitor.TimeSelectionManager;
import com.obsavio.graphics.monitor.TrendDownloadPanel;
import com.obsavio.graphics.monitor.TrendPageSelectionModel;
import com.obsavio.graphics.monitor.WaveformViewPageSelectionModel;
import com.obsavio.graphics.monitor.graphictrend.DatexGraphicTrendFactory;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendConfigurationImpl;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendDisplay;
import com.obsavio.graphics.monitor.graphictrend.TimeScaleSelectionModel;
import com.obsavio.graphics.monitor.numerictrend.PrintableNumericTrendDisplay;
import com.obsavio.graphics.monitor.numerictrend.TriggerIntervalSelectionModel;
import com.obsavio.graphics.monitor.selection.MonitorSelectionHelper;
import com.obsavio.graphics.network.SessionConsole;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.MyMonitorsFilter;
import com.obsavio.monitoring.NetworkObjectCompare;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.snapshot.SnapshotCreator;
import com.obsavio.monitoring.waveform.ClientWaveformProvider;
import com.obsavio.monitoring.waveform.CompletingWaveformProvider;
import com.obsavio.monitoring.waveform.MonitoredWaveformProvider;
import com.obsavio.monitoring.waveform.RecordingWaveformProvider;
import com.obsavio.monitoring.waveform.ResamplingWaveformProvider;
import com.obsavio.monitoring.waveform.WaveformRecorder;
import com.obsavio.network.BackedUpConnector;
import com.obsavio.network.CompressingSerializerFactory;
import com.obsavio.network.Connection;
import com.obsavio.network.Connector;
import com.obsavio.network.LoginIncorrectException;
import com.obsavio.network.SerializerFactory;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;
import com.obsavio.network.UserAccountLockedException;
import com.obsavio.network.httptunneling.HttpTunneledConnector;
import com.obsavio.network.socket.PlainSocketFactory;
import com.obsavio.network.socket.SocketConnector;
import com.obsavio.network.socket.SocketFactory;
import com.obsavio.network.socket.ssl.SSLClientSocketFactory;
import com.obsavio.resource.Texts;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;
import com.obsavio.util.Compare;
import com.obsavio.util.CompareToComparatorAdapter;
import com.obsavio.util.Configuration;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.InitializationTask;
import com.obsavio.util.LogManager;
import com.obsavio.util.StringUtil;
import com.obsavio.util.VersionInfo;
import com.obsavio.util.config.BackedUpConfigurationReader;
import com.obsavio.util.config.ConfigurationClient;
import com.obsavio.util.config.ConfigurationListener;
import com.obsavio.util.config.ConfigurationReaderAdapter;
import com.obsavio.util.config.ContextMappedConfigurationStore;
import com.obsavio.util.config.GenericBufferedConfigurationStore;
import com.obsavio.util.config.MemoryConfiguration;
import com.obsavio.util.config.PrefixContextMapping;
import com.obsavio.util.filter.Filter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;
import com.obsavio.webviewer.setup.GraphicTrendScaleSetup;
import com.obsavio.webviewer.setup.MultiViewSetup;
import com.obsavio.webviewer.setup.SetupFrame;
import com.obsavio.webviewer.setup.SweepSpeedSetup;
import com.obsavio.webviewer.setup.TrendPageSetup;
import com.obsavio.webviewer.setup.UnitsSetup;
import com.obsavio.webviewer.setup.WaveformViewSetup;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;

/**
 * Builds on ClientApplication for the session, configuration, monitor manager, application states
 * and base initialization tasks, none of which are declared here. The view-name constants from
 * MonitorViewNames are available unqualified.
 */
public class WebViewer extends ClientApplication implements MonitorViewNames
{
	/**
	 * Configuration key, in the "application" context, for the saved window bounds as "x,y,w,h".
	 */
	private static final String WINDOW_POS_KEY = "window.pos";
	/**
	 * Fallback bounds used when the position key is missing: x 0, y 0, width 800 and height 600.
	 */
	private static final String WINDOW_POS_DEFAULT = "0,0,800,600";
	/**
	 * Configuration key for whether the frame was maximized when the window position was last
	 * saved.
	 */
	private static final String WINDOW_MAX_KEY  = "window.max";

	/**
	 * Host name last given to setHost. It is the title fallback when no hospital name is set, and
	 * the base of the help URL.
	 */
	private String serverHost;
	/**
	 * Combined connector installed on the session; it wraps the socket and HTTP-tunnel connectors
	 * below.
	 */
	private Connector connector;
	private HttpTunneledConnector httpConnector;
	/**
	 * Kept separately so setHost can update the host and port after the combined connector has
	 * been built.
	 */
	private SocketConnector socketConnector;
	/**
	 * Created together with the recorder in initWaveformProvider, reading snapshots from that
	 * recorder.
	 */
	protected SnapshotCreator snapshotCreator;
	/**
	 * Records waveform data passing through the recording provider. Its maximum duration is set
	 * from configuration when the normal screen is built.
	 */
	protected WaveformRecorder waveformRecorder;

	/**
	 * Builds the menu bar once monitoring services and the XML tooling are ready, then wires the
	 * exit, about, help, monitor-selector and setup items.
	 */
	protected InitializationTask initMenuBar = new InitializationTask("Initializing MenuBar",
		new InitializationTask[] { initMonitoringServices, initXML })
	{
		/**
		 * Disables lightweight popups for the given menu element and all of its sub elements.
		 * 
		 * @param el
		 *            The MenuElement to process.
		 */
		private void disableLightWeightPopup(MenuElement el)
		{
			// A JMenu's popup is set heavyweight, so it opens in its own native window and can
			// overlap heavyweight components that would cover a lightweight popup.
			if (el instanceof JMenu)
			{
				JMenu m = (JMenu) el;
				m.getPopupMenu().setLightWeightPopupEnabled(false);
			}
			// Recurses over every sub element. A JMenu's sub element is its popup and the popup's
			// sub elements are its items, so nested submenus at any depth are reached.
			MenuElement[] m = el.getSubElements();
			for (int i = 0; i < m.length; i++)
			{
				disableLightWeightPopup(m[i]);
			}
		}
		
		// Creates the menu from the menu XML resource, makes every popup heavyweight, then
		// attaches listeners to the named items. The items looked up with a null check are treated
		// as optional in the menu description.
		public void execute() throws Exception
		{
			final Texts texts = getTexts();
			menu = new ClientApplicationMenu("webviewer-menu.xml", texts);

			// Done right after construction, so every menu in the tree is converted before any
			// listener is attached.
			disableLightWeightPopup(menu);

			JMenuItem mi = menu.getMenuManager().getMenuItem("exit");
			if (mi != null)
			{
				mi.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Option index 0 is the confirm text and index 1 the cancel text; the
						// confirm option is also the preselected button.
						final Object[] options = new Object[] {
							texts.get("WV_EXIT_CONFIRM_OK"), texts.get("WV_EXIT_CONFIRM_CANCEL")
						};
						int retval = JOptionPane.showOptionDialog(frame, // parent
							texts.get("WV_EXIT_CONFIRM_DIALOG"),// msg
							texts.get("WV_CONFIRM_DIALOG_TITLE"),// title
							JOptionPane.DEFAULT_OPTION,// optionType
							JOptionPane.QUESTION_MESSAGE,// messageType
							null,// icon
							options,// options
							options[0]);// initialValue
						
						// showOptionDialog returns the chosen option index. YES_OPTION is 0, so
						// only the first button quits; cancel returns 1 and closing the dialog
						// returns CLOSED_OPTION, so both leave the application running.
						if (retval == JOptionPane.YES_OPTION)
							quit();
					}
				});
			}
			
			mi = menu.getMenuManager().getMenuItem("about");
			if (mi != null)
			{
				mi.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// The build date fills two placeholders: once as a full timestamp and once
						// as the year alone, along with the identifier and version strings.
						Date d = VersionInfo.getBuildDateTime();
						SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
						
						String message = texts.getFormatted("WV_ABOUT_MESSAGE", new String[] {
							VersionInfo.getUdiString(),
							VersionInfo.getVersionString(),
							dateFormat.format(d),
							yearFormat.format(d)
						});
						Object[] options = {
							texts.get("WV_ABOUTBOX_CLOSE")
						};
						showAboutDialog(message, options, texts.get("WV_ABOUT_TITLE"));
					}
					
					// Each newline becomes a break tag inside an HTML wrapper before the text goes
					// to the dialog, so a multi-line message keeps its line structure. The options
					// argument is not passed on.
					private void showAboutDialog(String message, Object[] options, String title)
					{
						new AboutDialog(frame, title, "<html>" + message.replace("\n", "<br>") + "</html>");
					}
				});
			}

			mi = menu.getMenuManager().getMenuItem("help");
			if (mi != null)
			{
				// F1 is also bound on the frame's content pane when the normal screen is built, so
				// help can be reached even though this item starts disabled.
				mi.addActionListener(helpListener);
				mi.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
				mi.setEnabled(false);
			}
			
			mi = menu.getMenuManager().getMenuItem("show-monitor-selector");
			if (mi != null)
			{
				// Uses the platform's menu shortcut modifier, so M combines with Ctrl or Command
				// depending on the system.
				mi
					.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
			}

			// One listener serves all seven setup items. The setup frame is created on first use,
			// and the item's action command picks the tab to show; initSetup registers its tabs
			// under these same item names.
			ActionListener setupListener = new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Must run before selectComponent, because setupFrame stays null until the
					// first setup request creates it.
					initSetup();
					setupFrame.selectComponent(e.getActionCommand());
					setupFrame.setVisible(true);
					setupFrame.validate();
				}
			};
			menu.getMenuManager().getMenuItem("patient-view-setup").addActionListener(setupListener);
			menu.getMenuManager().getMenuItem("graphtrend-layout-setup").addActionListener(
				setupListener);
			menu.getMenuManager().getMenuItem("graphical-scales-setup").addActionListener(
				setupListener);
			menu.getMenuManager().getMenuItem("numerical-trends-setup").addActionListener(
				setupListener);
			menu.getMenuManager().getMenuItem("sweep-speed-setup").addActionListener(setupListener);
			menu.getMenuManager().getMenuItem("units-setup").addActionListener(setupListener);
			menu.getMenuManager().getMenuItem("multiview-setup").addActionListener(setupListener);
		}
	};

	/**
	 * Page model driving the live waveform view and its page combo box; the Setup copy below is
	 * kept in step with it in both directions.
	 */
	private WaveformViewPageSelectionModel pvPageSelectionModel;
	private WaveformViewPageSelectionModel pvSetupPageSelectionModel;
	private TrendPageSelectionModel graphicTrendPageSelectionModel;
	private TrendPageSelectionModel numTrendPageSelectionModel;
	/**
	 * The Setup models back the setup dialogs, while the live graphic and numeric models back the
	 * trend displays. Each pair is synchronized in both directions.
	 */
	private TrendPageSelectionModel graphicTrendSetupPageSelectionModel;
	private TrendPageSelectionModel numTrendSetupPageSelectionModel;
	
	/**
	 * Created while the normal screen is built, so it is null until then. The multiview popup and
	 * the setup dialogs use it to switch tabs.
	 */
	private ViewSelectionManager monitorViewSelectionManager;

	/**
	 * Builds the whole monitoring screen. It needs monitoring services, the session, XML tooling
	 * and remote configuration, and it stores the result in normalScreen for showNormalScreen.
	 */
	protected InitializationTask initNormalScreen = new InitializationTask(
		"Initializing NormalScreen", new InitializationTask[] {
			initMonitoringServices, initSession, initXML, initRemoteConfiguration
		})
	{
		// Set by a multi-selection listener when the multiview is populated from the my-monitors
		// filter. It is passed along when a monitor is chosen from the multiview, so the single
		// view knows where the selection came from.
		boolean isMyMonitors;

		// Builds the single-monitor waveform panel. The generic number-field layout is read first
		// and the viewer-specific layout second, both into the shared layout factory.
		private PrintableWaveformView createWaveformView()
		{
			LayoutBuilder lbWebViewer = new LayoutBuilder(waveformFieldFactory, numberFieldFactory,
				layoutFactory);
			SAXBuilderAdapter saxba = new SAXBuilderAdapter(lbWebViewer);
			saxba.read(com.obsavio.resource.Resources.getResourceAsStream("numfield-layout.xml"));
			saxba.read(com.obsavio.resource.Resources
				.getResourceAsStream("numfield-layout-webviewer.xml"));
			ConfigurableFontManager pvFontManager = new ConfigurableFontManager(configuration,
				"PatientView");
			// The font adjuster's target height depends on the configured rows per wave/number
			// block. With 4 rows, for example, it is 6 * 4 + 6 + 3 = 33.
			int neededHeight = (6 * configuration.getInteger("PatientView", "waveNumRows")
				+ 6 + 3);

			FontSizeAutoAdjuster fontSizeAutoAdjuster = new FontSizeAutoAdjuster(
				pvFontManager, neededHeight, 4, 4./3.);

			// The panel gets the waveform provider and the recorder, so recording and snapshots
			// work on the data it shows.
			PrintableWaveformView wavePanel = new PrintableWaveformView(configuration,
				waveformProvider, waveformRecorder, patientViewTransactionController,
				waveformFieldFactory, numberFieldFactory, layoutFactory, pvFontManager,
				fontSizeAutoAdjuster, monitorSelectionManager, false, snapshotCreator,
				getPatientSecurityPolicy());
			wavePanel.setGraphics(new AWTGraphicsAntialiasing(wavePanel, configuration,
				"PatientView"));
			return wavePanel;

		}

		// Builds the multi-monitor grid with its own configuration and layout factory, so the
		// per-tile settings do not change the single-monitor view.
		private MultiView createMultiView()
		{
			// Tile defaults for the PatientView context: no alarms, no clock, no bedside numbers,
			// wave digits on, one wave per tile and a 5/4 aspect ratio, plus the multiview style
			// sheets.
			MemoryConfiguration multiviewConfigDefaults = new MemoryConfiguration();
			multiviewConfigDefaults.writeString("PatientView", "alarmCount", "0");
			multiviewConfigDefaults.writeString("PatientView", "showClock", "false");
			multiviewConfigDefaults.writeString("PatientView", "bedsideNums", "0");
			multiviewConfigDefaults.writeString("PatientView", "showWaveDigits", "true");
			multiviewConfigDefaults.writeString("PatientView", "maxWaves", "1");
			multiviewConfigDefaults.writeString("PatientView", "waveNumAspectRatio", "5/4");
			multiviewConfigDefaults.writeString(
					"Graphics",
					"componentStyleSheet",
					"datex-waveformview-colors.xml,multiview-style.xml");
					
			
			// The multiview defaults are given first and the main configuration second. The
			// buffered store on top is what MultiView reads.
			BackedUpConfigurationReader backedUpConfigurationReader = new BackedUpConfigurationReader(multiviewConfigDefaults,
					new ConfigurationReaderAdapter(configuration));
			
			Configuration multiViewConfig = new Configuration(new GenericBufferedConfigurationStore(backedUpConfigurationReader, null));

			LayoutFactoryImpl lfMultiView = new LayoutFactoryImpl();
			LayoutBuilder lbMultiview = new LayoutBuilder(waveformFieldFactory, numberFieldFactory, lfMultiView);
			
			SAXBuilderAdapter saxbaMultiview = new SAXBuilderAdapter(lbMultiview);
			saxbaMultiview.read(com.obsavio.resource.Resources.getResourceAsStream("numfield-layout-multiview.xml"));
			// Read from the layered multiview configuration, not the main one, so its value may
			// come from either source.
			int waveNumRows = multiViewConfig.getInteger("PatientView",	"waveNumRows");
			
			ConfigurableFontManager multiViewFontManager = new ConfigurableFontManager(configuration, "MultiView");
	
			// Target height for the multiview font adjuster. With 3 rows, for example, it is 8 * 3
			// + 8 = 32.
			int neededHeight = (8 * waveNumRows + 8);

			FontSizeAutoAdjuster fontSizeAutoAdjuster = new FontSizeAutoAdjuster(
				multiViewFontManager, neededHeight, 4, 4./3.);

			final MultiView multiView = new MultiView(multiViewConfig, waveformProvider, patientViewTransactionController, lfMultiView,
				multiViewFontManager, fontSizeAutoAdjuster, getTexts(), getPatientSecurityPolicy());
			
			// The screen spec is built from the main configuration, and it is rebuilt below
			// whenever the MultiView context changes.
			multiView.setScreenSpec( new MultiViewScreenSpec(waveformFieldFactory, numberFieldFactory, configuration));

			// The rebuild is queued with invokeLater, so the MultiView component is changed only
			// on the event dispatch thread.
			configuration.addConfigurationListener(new ConfigurationListener(){

				public void configurationChanged(String context, Hashtable settings) {
					EventQueueTool.invokeLater(new Runnable(){
						public void run() {
							multiView.setScreenSpec( new MultiViewScreenSpec(waveformFieldFactory, numberFieldFactory, configuration));	
						}
					});
				}

				public void configurationSettingsRemoved(String context, Vector removedKeys) {
				}
				
			}, "MultiView");
			
			
			
			multiView.setGraphics(new AWTGraphicsAntialiasing(multiView, configuration, "PatientView"));
			
			// With a locked patient no mouse listener is added, so the multiview offers neither
			// double-click selection nor the context popup.
			if (!isLockedPatient())
			{
				multiView.addMouseListener(new java.awt.event.MouseAdapter()
				{
					// A press is forwarded to the release handler because platforms differ on
					// whether press or release is the popup trigger, and both must be checked.
					public void mousePressed(java.awt.event.MouseEvent e)
					{
						mouseReleased(e);
					}
					public void mouseReleased(final java.awt.event.MouseEvent e)
					{
						// Clicks on empty space or on a tile with no monitor are ignored.
						MultiViewNode mn = multiView.getNodeAtPos(e.getX(), e.getY());
						Monitor mon2 = (mn != null)? mn.getMonitor(): null;
						if (mon2 != null)
						{
							// getModifiers equal to BUTTON1_MASK means the left button with no
							// modifier keys held. Together with a click count of 2, that is a
							// plain double-click.
							if (e.getModifiers() == InputEvent.BUTTON1_MASK && e.getClickCount() == 2)
							{
								// An inactive monitor cannot be opened by double-click; the
								// selection listeners then switch the screen to the single view.
								if (mon2.isActive())
								{
									monitorSelectionManager.selectMonitor(mon2, isMyMonitors, null);
								}
							}
							else if (e.isPopupTrigger())
							{
								JPopupMenu popup = createMultiViewPopup(multiView, mon2);
								popup.show(multiView, e.getX(), e.getY());
							}
						}
					}
				});
			}
			
			// Only the multi-selection callback matters here: it records whether the current group
			// came from the my-monitors filter. Single selections leave the flag unchanged.
			final MultiMonitorSelectionListener l = new MultiMonitorSelectionListener()
			{
				public void selectMonitor(Monitor monitor, boolean myMonitors,
					Object data)
				{
				}
				
				public void selectMultipleMonitors(Filter filter, Object data)
				{
					isMyMonitors = filter instanceof MyMonitorsFilter;
				}
			};
			monitorSelectionManager.addListener(l);
			return multiView;
		}
		
		// Builds a fresh heavyweight context menu for one tile, with four view shortcuts and a
		// my-patients toggle whose label depends on current membership.
		private JPopupMenu createMultiViewPopup(MultiView multiView, final Monitor popupMonitor)
		{
			JPopupMenu popupMenu = new JPopupMenu();
			popupMenu.setLightWeightPopupEnabled(false);
			JMenuItem multiviewTogglePatientView = new JMenuItem(getTexts().get("WV_MULTIVIEW_POPUP_WAVEFORMVIEW"));
			JMenuItem multiviewToggleGTrends = new JMenuItem(getTexts().get("WV_MULTIVIEW_POPUP_GRAPHICTRENDS"));
			JMenuItem multiviewToggleNTrends = new JMenuItem(getTexts().get("WV_MULTIVIEW_POPUP_NUMERICTRENDS"));
			JMenuItem multiviewToggleDemographics = new JMenuItem(getTexts().get("WV_MULTIVIEW_POPUP_DEMOGRAPHICS"));
			popupMenu.add(multiviewTogglePatientView);
			popupMenu.add(multiviewToggleGTrends);
			popupMenu.add(multiviewToggleNTrends);
			popupMenu.add(multiviewToggleDemographics);
			
			// The view items are wired only if the monitor is active when the menu opens.
			// Otherwise they are shown disabled.
			if (popupMonitor.isActive())
			{
				multiviewTogglePatientView.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						// Activity is checked again at click time, since the monitor can go
						// inactive while the popup is open.
						if (popupMonitor.isActive())
						{
							// The monitor is selected first. The selection listener then switches
							// the outer panel to the single view, and only after that is the
							// requested tab selected.
							monitorSelectionManager.selectMonitor(popupMonitor, isMyMonitors, null);
							monitorViewSelectionManager.selectView("patient-view", null);
						}
					}
				});
				multiviewToggleGTrends.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (popupMonitor.isActive())
						{
							monitorSelectionManager.selectMonitor(popupMonitor, isMyMonitors, null);
							monitorViewSelectionManager.selectView("graphic-trends", null);
						}
					}
				});
				multiviewToggleNTrends.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (popupMonitor.isActive())
						{
							monitorSelectionManager.selectMonitor(popupMonitor, isMyMonitors, null);
							monitorViewSelectionManager.selectView("numeric-trends", null);
						}
					}
				});
				multiviewToggleDemographics.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						if (popupMonitor.isActive())
						{
							monitorSelectionManager.selectMonitor(popupMonitor, isMyMonitors, null);
							monitorViewSelectionManager.selectView("demographics", null);
						}
					}
				});
			}
			else
			{
				multiviewTogglePatientView.setEnabled(false);
				multiviewToggleGTrends.setEnabled(false);
				multiviewToggleNTrends.setEnabled(false);
				multiviewToggleDemographics.setEnabled(false);
			}
			
			JMenuItem multiviewToggleMyPatients;
			// The label reflects membership when the popup is built; the action below checks
			// membership again, so the toggle acts on the state at click time.
			if (myMonitors.isMyMonitor(popupMonitor))
			{
				multiviewToggleMyPatients = new JMenuItem(getTexts().get("WV_MULTIVIEW_POPUP_REMOVE_FROM_MY_PATIENTS"));
			}
			else
			{
				multiviewToggleMyPatients = new JMenuItem(getTexts().get("WV_MULTIVIEW_POPUP_ADD_TO_MY_PATIENTS"));
			}
			popupMenu.add(multiviewToggleMyPatients);
			multiviewToggleMyPatients.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (myMonitors.isMyMonitor(popupMonitor))
					{
						myMonitors.remove(popupMonitor);
					}
					else
					{
						myMonitors.add(popupMonitor);
					}
				}
			});
			
			return popupMenu;
		}
		
		// Wraps the multiview in a panel with an info field on top, group tabs above the grid and
		// a bevel border. It connects the tab manager, the column splitter, the monitor population
		// and the tab splitter to the selection managers.
		private JPanel createMultiViewPanel()
		{
			final MultiView multiView = createMultiView();
			multiView.setBackground(UIManager.getColor("TabbedPane.background"));
			
			JPanel multiViewPanel = new JPanel(new BorderLayout(3, 3));
			multiViewPanel.add(new MultiViewInfoField(monitorSelectionManager,
					getPatientSecurityPolicy()), BorderLayout.NORTH);
			multiViewPanel.setBackground(null);
			
			ViewSelectionManager multiViewSelectionManager = new ViewSelectionManager();
			multiViewSelectionManager.setDefaultDisabled(true);
			// These tabs list the groups produced by the tab splitter, each group being one
			// screenful of monitors.
			final ViewSelectionTabs multiviewPatientViewTabs = new ViewSelectionTabs(multiViewSelectionManager);
			multiviewPatientViewTabs.setBackground(new Color(187, 193, 218));
			multiviewPatientViewTabs.setFont(UIManager.getFont("Datex.viewTabs.font"));

			JPanel multiviewPatientViewPanel = new JPanel(new BorderLayout());
			multiviewPatientViewPanel.add(multiviewPatientViewTabs, BorderLayout.NORTH);
			
			JPanel multiViewBorderPanel = new JPanel(new BorderLayout());
			multiViewBorderPanel.setBackground(UIManager.getColor("TabbedPane.background"));
			multiViewBorderPanel.add(multiView);
			multiViewBorderPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createBevelBorder(BevelBorder.RAISED,
					UIManager.getColor("TabbedPane.highlight"), UIManager.getColor("TabbedPane.shadow")),
				BorderFactory.createEmptyBorder(4, 4, 4, 4)));
			
			multiviewPatientViewPanel.add(multiViewBorderPanel, BorderLayout.CENTER);
			multiViewPanel.add(multiviewPatientViewPanel);
			
			MultiViewColumnSplitter columnSplitter = new MultiViewColumnSplitter(multiView, configuration);
			LoggingMultiviewMonitorSelectionController multiviewMonitorSelectionController = new LoggingMultiviewMonitorSelectionController(
				columnSplitter, session, multiView);
			// No reference is kept to this object or to the SelectionConverter, so they stay alive
			// only through whatever their constructors attach them to.
			new ViewSelectionBasedMultiViewPopulator(multiViewSelectionManager, multiviewMonitorSelectionController);
			
			final MultiViewTabSplitter mvTabSplit = new MultiViewTabSplitter(multiViewSelectionManager, getTexts());
			new SelectionConverter(mvTabSplit, monitorManager, myMonitors, monitorSelectionManager, new CompareToComparatorAdapter(monitorCompare));
			
			configuration.addConfigurationListener(new ConfigurationListener(){

				public void configurationChanged(String context, Hashtable settings) {
					EventQueueTool.invokeLater(new Runnable(){
						public void run() {
							refreshTabSplit(mvTabSplit);	
						}
					});
				}

				public void configurationSettingsRemoved(String context, Vector removedKeys) {
				}
				
			}, "MultiView");
			
			// Queued once at build time, so the items-per-tab limit applies from the start and not
			// only after the first MultiView configuration change.
			EventQueueTool.invokeLater(new Runnable(){
				public void run() {
					refreshTabSplit(mvTabSplit);
				}
			});
			
			return multiViewPanel;
		}
		
		// Caps monitors per tab at the smaller of the patient limit and the number of monitors
		// whose waves fit in the total wave budget. Integer division is used: with 48 total waves,
		// 3 waves per monitor and a patient limit of 12, the cap is min(12, 16) = 12.
		private void refreshTabSplit(final MultiViewTabSplitter mvTabSplit) {
			
			int maxWavesTotal = configuration.getInteger("MultiView", "multiviewMaxWavesTotal");
			int maxMonitors = configuration.getInteger("MultiView", "multiviewMaxPatients");
			
			int maxForAllWaves = maxWavesTotal / configuration.getInteger("MultiView", "multiviewWaveCount");
			mvTabSplit.setMaxItemsPerTab(Math.min(maxMonitors, maxForAllWaves));
		}
		
		// Assembles the normal screen: menus, nested view panels, the waveform, trend and
		// demographics tabs, print and freeze control, keyboard bindings and monitor status
		// tracking. It finally stores the main pane in normalScreen.
		public void execute() throws Exception
		{
			try
			{
				// Without a welcome message in configuration, MissingResourceException is thrown
				// and caught below, so no dialog appears. The button the user picks is not used.
				String welcomemsg = configuration.getString("application", "welcomemessage");
				SimpleDialog.confirm(frame,
					getTexts().get("WV_CONFIRM_DIALOG_TITLE"), welcomemsg, 
					getTexts().get("WV_SETUP_CONFIRM_YES"),
					getTexts().get("WV_SETUP_CONFIRM_NO"));
			}
			catch (MissingResourceException e)
			{
			}
			
			// Unless the patient is locked, the dynamic my-patients and centrals menus are filled
			// by controllers. Each area is optional in the menu description.
			if (!isLockedPatient())
			{
				DynamicMenuArea myPatientsDynamic = menu.getMenuManager().getDynamicMenuArea(
					"my-patients");
				if (myPatientsDynamic != null)
				{
					new MyMonitorsMenuController(monitorManager, monitorSelectionManager,
						myPatientsDynamic, myMonitors, getTexts(), getPatientSecurityPolicy(),
						networkCompare, monitorCompare, configuration).start();
				}
				DynamicMenuArea centralsDynamic = menu.getMenuManager().getDynamicMenuArea(
					"centrals");
				if (centralsDynamic != null)
				{
					new MonitorMenuController(monitorManager, monitorSelectionManager,
						centralsDynamic, getTexts(), getPatientSecurityPolicy(), networkCompare,
						monitorCompare, configuration).start();
				}
			}
			else
			{
				// With a locked patient the my-patients menu is hidden, so no other monitor can be
				// picked from the menu.
				JMenuItem myPatientsMenuItem = menu.getMenuManager().getMenuItem("my-patients-menu");
				if (myPatientsMenuItem != null)
				{
					myPatientsMenuItem.setVisible(false);
				}
			}
			
			
			int maxRecordedDuration = configuration.getInteger("PatientView", "maxRecordedDuration");
			// The configured value is in seconds and the recorder takes milliseconds; 300 becomes
			// 300000.
			waveformRecorder.setMaxDuration(maxRecordedDuration * 1000);

			final Texts texts = getTexts();

			ComponentActivator componentActivator = new ComponentActivator(frame);

			// Seven view names are known to this manager, but only four get tabs below. Patient
			// view is the default and the menu bar is kept in step with the selection.
			monitorViewSelectionManager = new ViewSelectionManager(
				new String[] {"patient-view", "alarm-view",	"demographics", "event-history", 
					"numeric-trends", "graphic-trends", "multiview"});
			monitorViewSelectionManager.setDefaultView("patient-view");
			menu.addViewSelectionManager(monitorViewSelectionManager);

			final ViewSelectionTabbedPane viewPane = new ViewSelectionTabbedPane(
				monitorViewSelectionManager);
			viewPane.setFocusable(false);
			viewPane.setFont(UIManager.getFont("Datex.viewTabs.font"));

			JPanel mainViewPane = new JPanel(new BorderLayout(10, 1));
			mainViewPane.setBorder(new EmptyBorder(5, 5, 1, 5));

			// Shows exactly one of five components for the current monitor: a blank panel, the
			// inactive, standby or unknown labels, or the tabbed views. checkMonitorStatus picks
			// which one.
			ViewSelectionPanel patientOrNoPatientPanel = new ViewSelectionPanel(
					patientOrNoPatientManager);
			
			patientOrNoPatientPanel.addViewComponent(NO_PATIENT_SELECTED, new JPanel());
			
					
			
			final MultiRowLabel inactiveText = new MultiRowLabel(texts.get("WV_MONITOR_INACTIVE"), SwingConstants.CENTER);
			final MultiRowLabel unknownText = new MultiRowLabel(texts.get("WV_MONITOR_UNKNOWN"), SwingConstants.CENTER);
			final MultiRowLabel standbyScreen = new MultiRowLabel(texts.get("WV_MONITOR_STANDBY"), SwingConstants.CENTER);
			
			patientOrNoPatientPanel.addViewComponent(	MONITOR_INACTIVE, inactiveText);
			patientOrNoPatientPanel.addViewComponent(	MONITOR_ACTIVE, viewPane);
			patientOrNoPatientPanel.addViewComponent(	MONITOR_STANDBY, standbyScreen);
			patientOrNoPatientPanel.addViewComponent(	MONITOR_UNKNOWN, unknownText);

			
			
			JPanel monitorViewPane = new JPanel();
			monitorViewPane.setLayout(new BorderLayout(0, 3));
			monitorViewPane.add(patientOrNoPatientPanel, BorderLayout.CENTER);

			MonitorInfoFieldWithDeviceSymbol monitorInfoField = new MonitorInfoFieldWithDeviceSymbol(monitorSelectionManager, getPatientSecurityPolicy(), configuration);
			PatientHeaderComponent patientHeader = new PatientHeaderComponent(monitorViewSelectionManager, 
				monitorSelectionManager, monitorInfoField, "patient-view");
			monitorViewPane.add(patientHeader, BorderLayout.NORTH);
		
			
			ViewSelectionPanel singleOrMultiviewPanel = new ViewSelectionPanel(singleViewOrMultiViewManager);
			
			// These menu items only make sense for a single monitor, so they are disabled while
			// the multiview is showing.
			final JMenuItem[] viewDependantMenuItems = new JMenuItem[] {
					menu.getMenuManager().getMenuItem("patient-view"),
					menu.getMenuManager().getMenuItem("graphic-trends"),
					menu.getMenuManager().getMenuItem("numeric-trends"),
					menu.getMenuManager().getMenuItem("demographics")};
			
			singleViewOrMultiViewManager.addListener(new ViewSelectionListener(){

				public void selectView(Object view, Object data) {
					// Every view other than "multiview" enables the items again.
					boolean enabled = !"multiview".equals(view); 
					for (int i = 0; i < viewDependantMenuItems.length; ++i)
					{
						DisableManager.setEnabled(viewDependantMenuItems[i], this, enabled);
					}
				}

				public void setViewEnabled(Object view, boolean enabled) {
				}
				
			});
			
			// The multiview panel is built here, so its configuration listeners exist before the
			// first selection below.
			singleOrMultiviewPanel.addViewComponent("multiview",	this.createMultiViewPanel());
			singleOrMultiviewPanel.addViewComponent("singleview",	monitorViewPane);

			// The application starts in the single view until a group selection arrives.
			singleViewOrMultiViewManager.selectView("singleview", null);
			
			mainViewPane.add(singleOrMultiviewPanel, BorderLayout.CENTER);
			
			// Choosing one monitor switches to the single view, and choosing a filtered group
			// switches to the multiview. A null monitor leaves the current panel unchanged.
			monitorSelectionManager.addListener(new MultiMonitorSelectionListener(){
				public void selectMonitor(Monitor monitor, boolean myMonitors,
						Object data) {
					if (monitor != null)
					{
						singleViewOrMultiViewManager.selectView("singleview", null);
					}
				}
				public void selectMultipleMonitors(Filter filter, Object data) {
					singleViewOrMultiViewManager.selectView("multiview", null);
				}
			});

			final MonitorSelector monitorSelector = new MonitorSelector(monitorManager,
				monitorSelectionManager, myMonitors, getPatientSecurityPolicy(), getTexts(),
				networkCompare, monitorCompare, configuration);

			final PrintableWaveformView pvPanel = createWaveformView();
			// Live waveform pages, built from the configuration and its parent, with a fixed ECG
			// page added as a static page.
			pvPageSelectionModel = new WaveformViewPageSelectionModel(configuration, 
				configuration.getParent(), monitorSelectionManager, texts);
			
			pvPageSelectionModel.addStaticPage(new ECGWaveformViewPage(getTexts().get("WV_WAVEFORM_PAGE_ECG"), 2, getTexts(), pvPageSelectionModel));
			
			graphicTrendPageSelectionModel = new TrendPageSelectionModel(configuration, 
					configuration.getParent(), "GRAPHIC", texts);
			
			graphicTrendSetupPageSelectionModel = new TrendPageSelectionModel(configuration, 
					configuration.getParent(), "GRAPHIC", texts);
			
			numTrendPageSelectionModel = new TrendPageSelectionModel(configuration, 
					configuration.getParent(), "NUMERIC", texts);
			
			numTrendSetupPageSelectionModel = new TrendPageSelectionModel(configuration, 
					configuration.getParent(), "NUMERIC", texts);
			
			
			pvSetupPageSelectionModel = new WaveformViewPageSelectionModel(configuration, 
					configuration.getParent(), monitorSelectionManager, texts);
			
			pvSetupPageSelectionModel.addStaticPage(new ECGWaveformViewPage(getTexts().get("WV_WAVEFORM_PAGE_ECG"), 2, getTexts(), pvPageSelectionModel));
			
			// Six sync objects form three pairs, one per direction, so changes in either the setup
			// or the live model reach the other. The variable is reused, and only the
			// constructions matter.
			PageSelectionModelSync pageSelectionModelSync;
			pageSelectionModelSync = new PageSelectionModelSync(pvSetupPageSelectionModel, pvPageSelectionModel);
			pageSelectionModelSync = new PageSelectionModelSync(pvPageSelectionModel, pvSetupPageSelectionModel);

			pageSelectionModelSync = new PageSelectionModelSync(graphicTrendSetupPageSelectionModel, graphicTrendPageSelectionModel);
			pageSelectionModelSync = new PageSelectionModelSync(graphicTrendPageSelectionModel, graphicTrendSetupPageSelectionModel);

			pageSelectionModelSync = new PageSelectionModelSync(numTrendSetupPageSelectionModel, numTrendPageSelectionModel);
			pageSelectionModelSync = new PageSelectionModelSync(numTrendPageSelectionModel, numTrendSetupPageSelectionModel);
			
			// Only the live models hide empty pages. The setup models keep their default, so empty
			// pages stay listed in the setup dialogs.
			pvPageSelectionModel.setShowEmptyPages(false);
			numTrendPageSelectionModel.setShowEmptyPages(false);
			graphicTrendPageSelectionModel.setShowEmptyPages(false);
			
			// The models are started after syncing and flags are in place, so the first page lists
			// they publish already follow these settings.
			pvPageSelectionModel.start();
			pvSetupPageSelectionModel.start();
			numTrendPageSelectionModel.start();
			numTrendSetupPageSelectionModel.start();
			graphicTrendPageSelectionModel.start();
			graphicTrendSetupPageSelectionModel.start();
			

			pvPanel.setPageSelectionModel(pvPageSelectionModel);
			// The combo box uses the page model directly as its ComboBoxModel, so a pick in the
			// list changes the page shown in the waveform panel.
			JComboBox pageSelector = new JComboBox(pvPageSelectionModel);
			// Heavyweight for the same reason as the menus: the list has to show over heavyweight
			// drawing components.
			pageSelector.setLightWeightPopupEnabled(false);

			JPanel patientViewPanel = new JPanel(new BorderLayout());
			patientViewPanel.setBorder(new EmptyBorder(0, 4, 4, 4));
			patientViewPanel.setBackground(null);

			JPanel ps = new JPanel(new FlowLayout(FlowLayout.LEFT));
			ps.setBackground(null);
			JLabel ll = new JLabel(texts.get("WV_PAGE_LABEL"));
			ll.setForeground(UIManager.getColor("Datex.viewTabs.comboLabelForeground"));
			ll.setFont(UIManager.getFont("Datex.viewTabs.comboLabelFont"));
			ps.add(ll);
			ps.add(pageSelector);
			ps.setBackground(null);
			JToggleButton freeze = new JToggleButton(texts.get("WV_FREEZE"));
			final JButton printPage = new JButton(texts.get("WV_PRINT_PAGE"));
			// Both print buttons start disabled and are handed to the print controller below.
			// Their "print" action command identifies them to that shared listener.
			printPage.setEnabled(false);
			printPage.setActionCommand("print");
			JPanel freezePrint = new JPanel(new BorderLayout(5, 0));
			freezePrint.setBackground(null);
			freezePrint.add("Center", freeze);
			freezePrint.add("East", printPage);

			JPanel fp = new JPanel(new FlowLayout());
			fp.setBackground(null);
			fp.add(freezePrint);

			JPanel controlsOver = new JPanel(new BorderLayout());
			controlsOver.add("East", fp);
			controlsOver.add("Center", ps);
			controlsOver.setBackground(UIManager.getColor("TabbedPane.background"));
			patientViewPanel.add(controlsOver, BorderLayout.NORTH);
			patientViewPanel.add(pvPanel, BorderLayout.CENTER);

			final DemographicsView demographics = new DemographicsView(monitorSelectionManager,
				texts, getPatientSecurityPolicy());
			JScrollPane demosp = new JScrollPane(demographics,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			demosp.setBackground(null);
			demosp.getViewport().setBackground(null);
			demosp.setBorder(null);

			JPanel graphicTrendPanel = new JPanel(new BorderLayout());
			graphicTrendPanel.setBackground(UIManager.getColor("TabbedPane.background"));
			JPanel controlsOver2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
			controlsOver2.setBackground(UIManager.getColor("TabbedPane.background"));
			graphicTrendPanel.add(controlsOver2, BorderLayout.NORTH);

			JComboBox pageSelector2 = new JComboBox(graphicTrendPageSelectionModel);
		
			JLabel l2 = new JLabel(texts.get("WV_PAGE_LABEL"));
			l2.setForeground(UIManager.getColor("Datex.viewTabs.comboLabelForeground"));
			l2.setFont(UIManager.getFont("Datex.viewTabs.comboLabelFont"));
			controlsOver2.add(l2);
			controlsOver2.add(pageSelector2);

			
			GraphicTrendConfigurationImpl configuration2 = new GraphicTrendConfigurationImpl(
				configuration);
			final GraphicTrendDisplay graphicTrends = new GraphicTrendDisplay(trendProvider, 60000,
				new DefaultFontManager(12), graphicTrendPageSelectionModel, timeSelectionManager,
				new DatexGraphicTrendFactory(), monitorSelectionManager, configuration2);
			graphicTrends.setScaleAreaWidth(30);
			graphicTrendPanel.add(graphicTrends, BorderLayout.CENTER);

			// The time scale model is built from two setting names and follows both the monitor
			// selection and the graphic trend display it drives.
			final TimeScaleSelectionModel timeScaleSelectionModel = new TimeScaleSelectionModel(
				configuration,  "graphic-trend-timescale-webviewer-24h",
				"graphic-trend-timescale-webviewer-72h", monitorSelectionManager, graphicTrends,
				texts);
			JComboBox timeScaleBox = new JComboBox(timeScaleSelectionModel);
			// Lets up to 15 time scales show in the drop-down before it scrolls.
			timeScaleBox.setMaximumRowCount(15);

			final JLabel tdPanel = new JLabel("", SwingConstants.CENTER);
			graphicTrendPanel.add(tdPanel, BorderLayout.SOUTH);
			// Both trend tabs get their own status label, fed by the same trend download status
			// provider.
			StatusFieldListener graphicTrendStatusListener = new StatusFieldListener(tdPanel, texts);
			trendDownloadStatusProvider.addTrendDownloadListener(graphicTrendStatusListener);

			JLabel l3 = new JLabel(texts.get("WV_TIMESCALE"));
			l3.setForeground(UIManager.getColor("Datex.viewTabs.comboLabelForeground"));
			l3.setFont(UIManager.getFont("Datex.viewTabs.comboLabelFont"));
			controlsOver2.add(l3);
			controlsOver2.add(timeScaleBox);

			JPanel numTrendPanel = new JPanel(new BorderLayout());
			numTrendPanel.setBackground(UIManager.getColor("TabbedPane.background"));
			JPanel controlsOver3 = new JPanel(new BorderLayout());
			controlsOver3.setBackground(UIManager.getColor("TabbedPane.background"));
			numTrendPanel.add(controlsOver3, "North");


			JComboBox pageSelector3 = new JComboBox(numTrendPageSelectionModel);
			JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
			left.setBackground(null);
			controlsOver3.add(left);

			JLabel l4 = new JLabel(texts.get("WV_PAGE_LABEL"));
			l4.setForeground(UIManager.getColor("Datex.viewTabs.comboLabelForeground"));
			l4.setFont(UIManager.getFont("Datex.viewTabs.comboLabelFont"));
			left.add(l4);
			left.add(pageSelector3);

			
			JLabel numTrendStatus = new JLabel("", SwingConstants.CENTER);
			numTrendPanel.add(numTrendStatus, BorderLayout.SOUTH);
			StatusFieldListener numTrendStatusListener = new StatusFieldListener(numTrendStatus, texts);
			trendDownloadStatusProvider.addTrendDownloadListener(numTrendStatusListener);

			final PrintableNumericTrendDisplay numericTrends = new PrintableNumericTrendDisplay(
				trendProvider, 60000, numTrendPageSelectionModel, timeSelectionManager,
				monitorSelectionManager, getTexts(), configuration);

			numTrendPanel.add(numericTrends, BorderLayout.CENTER);

			TrendPanel graphicTrendTab = new TrendPanel(graphicTrendPanel, monitorSelectionManager, getTexts());
			graphicTrendTab.setBackground(UIManager.getColor("TabbedPane.background"));
			TrendPanel numericTrendTab = new TrendPanel(numTrendPanel, monitorSelectionManager, getTexts());
			numericTrendTab.setBackground(UIManager.getColor("TabbedPane.background"));

			// The resolution choices come from the configured setting class and act on the numeric
			// trend display's model.
			JComboBox resolutionSelector = new JComboBox(new TriggerIntervalSelectionModel(
				numericTrends.getModel(), configuration.getDefinition().getSettingClass(
					"numeric-trend-interval-webviewer")));
			JLabel resolutionLabel = new JLabel(texts.get("WV_NUMTREND_RESOLUTION"));
			resolutionLabel.setForeground(UIManager.getColor("Datex.viewTabs.comboLabelForeground"));
			resolutionLabel.setFont(UIManager.getFont("Datex.viewTabs.comboLabelFont"));
			left.add(resolutionLabel);
			left.add(resolutionSelector);

			JButton printNumTrendPage = new JButton(texts.get("WV_PRINT_PAGE"));
			printNumTrendPage.setEnabled(false);
			printNumTrendPage.setActionCommand("print");
			JPanel pnlBtn = new JPanel(new FlowLayout());
			pnlBtn.setBackground(null);
			pnlBtn.add(printNumTrendPage);
			controlsOver3.add("East", pnlBtn);

			// Keep the controls from taking the keyboard focus.
			try
			{
				pageSelector.setFocusable(false);
				printPage.setFocusable(false);
				freeze.setFocusable(false);
				printNumTrendPage.setFocusable(false);
				timeScaleBox.setFocusable(false);
				pageSelector2.setFocusable(false);
				pageSelector3.setFocusable(false);
				resolutionSelector.setFocusable(false);
			}
			catch (NoSuchMethodError nsme)
			{
				// not a fatal problem.
			}

			// Tabs are added under the same names the view manager and menu items use, so
			// selecting a view by name raises the matching tab.
			viewPane.addViewComponent("patient-view", texts
				.get("WV_PATIENT_VIEW_TAB_LABEL"), patientViewPanel);
			viewPane.addViewComponent("graphic-trends", texts
				.get("WV_GRAPHICAL_TREND_TAB_LABEL"), graphicTrendTab);
			viewPane.addViewComponent("numeric-trends", texts
				.get("WV_NUMERICAL_TREND_TAB_LABEL"), numericTrendTab);
			viewPane.addViewComponent("demographics", texts
				.get("WV_DEMOGRAPHICS_TAB_LABEL"), demosp);

			// Focus moves only while the frame itself has focus. Hiding the numeric trends returns
			// focus to the content pane, and showing them gives it to the table so keyboard
			// scrolling works there.
			numericTrendTab.addComponentListener(new java.awt.event.ComponentAdapter()
			{

				public void componentHidden(java.awt.event.ComponentEvent e)
				{
					if (frame.isFocused())
						frame.getContentPane().requestFocus();
				}

				public void componentShown(java.awt.event.ComponentEvent e)
				{
					if (frame.isFocused())
						numericTrends.getTable().requestFocus();
				}

			});

			// Warning label at the bottom of the main pane. It is also the focus target for the
			// debug key listener attached below.
			final JLabel warn = new JLabel(texts.get("WV_PRIMARY_ALARM_SOURCE_WARNING"));
			warn.setFont(UIManager.getFont("Datex.warningLabel.font"));
			warn.setForeground(UIManager.getColor("Datex.warningLabel.foreground"));
			mainViewPane.add("South", warn);

			// Parameter callbacks are moved onto the event thread. There the subject is compared
			// with the monitor current at that moment, so a change from a monitor deselected
			// meanwhile is dropped.
			final Subscriber standbyListener = new Subscriber()
			{
				public void parameterValueChanged(final Subject subject, final Parameter parameter)
				{
					EventQueueTool.invokeLater(new Runnable()
					{
						public void run()
						{
							final Monitor currentMonitor = monitorSelectionManager.getCurrentMonitor();
							if (currentMonitor == subject)
							{
								if (parameter == MonitorInfoParameters.STANDBY)
								{
									checkMonitorStatus();
								}
								else if (parameter == MonitorInfoParameters.STANDBY_TEXT)
								{
									standbyScreen.setLine(1, MonitorInfoParameters.STANDBY_TEXT.getString(currentMonitor));
								}
							}
						}
					});
				}
			};
			// Moves the standby subscriptions along with the selection. The previous monitor is
			// unsubscribed, and a non-null new one is subscribed to both standby parameters. The
			// status panel is then refreshed, which for a null selection shows the no-patient
			// panel.
			monitorSelectionManager.addListener(new MonitorSelectionListener()
			{
				private Monitor currentMonitor;

				public void selectMonitor(Monitor monitor, boolean myMonitor, Object data)
				{
					if (currentMonitor != null)
					{
						currentMonitor.unsubscribe(standbyListener);
					}
					if (monitor != null)
						monitor.subscribe(MonitorInfoParameters.STANDBY, standbyListener);
					if (monitor != null)
						monitor.subscribe(MonitorInfoParameters.STANDBY_TEXT, standbyListener);
					currentMonitor = monitor;
					checkMonitorStatus();
				}
			});

			new SingleViewMonitorSelectionLogger(session, monitorSelectionManager);

			// The freeze controller follows page changes, tab changes and monitor changes. The
			// toggle button and the menu item both send the "freeze" command to it and are
			// registered as components it updates.
			final FreezeController fc = new FreezeController(pvPanel, monitorSelectionManager, monitorViewSelectionManager, texts);
			pvPageSelectionModel.addChangeListener(fc);
			freeze.addActionListener(fc);
			freeze.setActionCommand("freeze");
			fc.addModifiableComponent(freeze);

			monitorViewSelectionManager.addListener(fc);
			monitorSelectionManager.addListener(fc);

			JMenuItem freezeMenuItem = menu.getMenuManager().getMenuItem("freeze");
			freezeMenuItem.setActionCommand("freeze");
			freezeMenuItem.addActionListener(fc);
			fc.addModifiableComponent(freezeMenuItem);

			// A single-monitor or locked-patient setup starts with the selector hidden. A locked
			// patient also hides and disables the menu item, so the selector cannot be shown
			// again.
			final boolean singleMonitor = configuration.getBoolean("application", "singlemonitor");
			boolean lockedPatient = isLockedPatient();
			mainViewPane.add("West", monitorSelector);
			final JCheckBoxMenuItem showMonitorSelector = (JCheckBoxMenuItem) menu.getMenuManager().getMenuItem(
				"show-monitor-selector");
			if (showMonitorSelector != null)
			{
				if (singleMonitor || lockedPatient)
				{
					showMonitorSelector.setState(false);
					if (lockedPatient)
					{
						showMonitorSelector.setVisible(false);
						DisableManager.setEnabled(showMonitorSelector, new Object(), false);
					}
				}
				// The selector's visibility follows the check box state, both at start-up and on
				// every toggle.
				monitorSelector.setVisible(showMonitorSelector.getState());
				showMonitorSelector.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						monitorSelector.setVisible(showMonitorSelector.getState());
						if (monitorSelector.isVisible())
						{
							EventQueueTool.invokeLater(new Runnable()
							{
								public void run()
								{
									frame.repaint();
								}
							});
						}
					}
				}
					);
			}

			// Printing is offered for the numeric trends and patient view tabs. The menu item and
			// both buttons are registered, and the controller follows tab and monitor changes to
			// know what can be printed.
			final PrintController printController = new PrintController(viewPane, monitorViewSelectionManager,
				monitorSelectionManager, texts, trendDownloadStatusProvider, fc, configuration);
			printController.addPrintableComponent("numeric-trends", numericTrends);
			printController.addPrintableComponent("patient-view", pvPanel);
			JMenuItem printMenuItem = menu.getMenuManager().getMenuItem("print");
			printMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit
				.getDefaultToolkit().getMenuShortcutKeyMask()));
			printController.addPrintButton(printMenuItem);
			printMenuItem.setEnabled(false);
			printMenuItem.addActionListener(printController);

			printPage.addActionListener(printController);
			printController.addPrintButton(printPage);
			printNumTrendPage.addActionListener(printController);
			printController.addPrintButton(printNumTrendPage);

			monitorViewSelectionManager.addListener(printController);
			monitorSelectionManager.addListener(printController);

			// Arrow keys scroll the graphic trend in time, up and down step the time scale, and
			// page keys change the trend page. All are bound at window level, so focus inside the
			// panel is not needed.
			graphicTrendPanel.registerKeyboardAction(graphicTrends.getMoveLeftAction(), KeyStroke
				.getKeyStroke(KeyEvent.VK_LEFT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			graphicTrendPanel.registerKeyboardAction(graphicTrends.getMoveRightAction(),
				KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			graphicTrendPanel.registerKeyboardAction(
				timeScaleSelectionModel.previousTimeScaleAction, KeyStroke.getKeyStroke(
					KeyEvent.VK_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			graphicTrendPanel.registerKeyboardAction(
				timeScaleSelectionModel.nextTimeScaleAction, KeyStroke.getKeyStroke(
					KeyEvent.VK_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			graphicTrendPanel.registerKeyboardAction(
				graphicTrendPageSelectionModel.previousPageAction, KeyStroke.getKeyStroke(
					KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			graphicTrendPanel.registerKeyboardAction(graphicTrendPageSelectionModel
				.nextPageAction, KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

			freezeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAUSE, 0));

			// The same page keys are bound on the patient view panel for waveform pages.
			patientViewPanel.registerKeyboardAction(pvPageSelectionModel.previousPageAction,
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			patientViewPanel.registerKeyboardAction(pvPageSelectionModel.nextPageAction,
				KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			((JComponent) frame.getContentPane()).registerKeyboardAction(printController,
				KeyStroke.getKeyStroke(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK),
				JComponent.WHEN_IN_FOCUSED_WINDOW);

			((JComponent) frame.getContentPane()).registerKeyboardAction(helpListener, KeyStroke
				.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

			// Status events come from the monitor manager on its own schedule. Only events for the
			// currently selected monitor update the status panel, and the check runs on the event
			// thread.
			monitorManager.addEventListener(new DatexEventListener()
			{
				public void handleEvent(final DatexEvent e)
				{
					if (e instanceof MonitorStatusEvent)
					{
						EventQueueTool.invokeLater(new Runnable()
						{
							public void run()
							{
								if (((MonitorStatusEvent) e).getMonitor() == monitorSelectionManager
									.getCurrentMonitor())
									checkMonitorStatus();
							}
						});
					}
				}
			}
			);
			normalScreen = mainViewPane;

			// Selects the first tab explicitly, so the tabbed pane and menu start in a defined
			// state.
			monitorViewSelectionManager.selectView("patient-view", null);

			warn.addKeyListener(new DebugKeyListener()
			{
				// Marks the frame and warning label as debug mode and opens a console window with
				// configuration, monitoring, system, UI, memory, trend download, robot and session
				// tabs.
				protected void doTheDebug()
				{
					String oldTitle = frame.getTitle();
					frame.setTitle("DEBUG MODE - " + oldTitle);
					warn.setText("DEBUG MODE - NOT FOR CLINICAL USE");
					warn.setForeground(Color.red);

					MonitoringApplicationConsole console = MonitoringApplicationConsole
						.showConsoleFrame("WebViewer");
					console.addTab(new ConfigurationConsole(new ClientConfigurationTreeModel(
						configuration)), "Configuration");
					console.addTab(new MonitorManagerConsole(monitorManager, configuration),
						"Monitoring");
					console.addTab(new SystemPropertiesConsole(), "System");
					console.addTab(new UIManagerConsole(), "UI");
					console.addTab(new MemoryConsole(), "Memory");
					console.addTab(new TrendDownloadPanel(monitorManager, trendProvider,
						configuration), "Trend downloader");
					ClickingRobotController ccc = new ClickingRobotController();
					ccc.setTargetComponent(frame);
					console.addTab(ccc, "Robot");
					console.addTab(new SessionConsole(session), "Session");
				}
			});
			
			// Menus stay disabled until showNormalScreen enables them. The warning label becomes
			// focusable only once this build has finished.
			EventQueueTool.invokeLater(new Runnable()
			{
				public void run()
				{
					enableMenus(false);
					warn.setFocusable(true);
				}
			});

			// Clicking the warning label gives it focus, so the debug key listener can receive
			// keys.
			warn.addMouseListener(new java.awt.event.MouseAdapter() {
				
				public void mousePressed(java.awt.event.MouseEvent e) {
					warn.requestFocus();
				}
				
			});
			
		}

	};

	MonitorSelectionHelper selectionHelper;

	/**
	 * Depends on the normal screen, so monitor selections arriving from the session and from
	 * configuration parameters find the selection listeners already registered.
	 */
	protected InitializationTask initMonitorSelectionWatcher = new InitializationTask(
		"Initializing mon.sel.watcher", new InitializationTask[] { initNormalScreen })
	{
		public void execute() throws Exception
		{
			selectionHelper = new MonitorSelectionHelper(monitorManager, monitorSelectionManager);
			selectionHelper.listen(session);
			selectionHelper.handleParameters(configuration);
		}
	};

	private SetupFrame setupFrame;

	/**
	 * Needs only local configuration, so the login screen can be shown before any connection
	 * exists.
	 */
	protected InitializationTask initLoginScreen = new InitializationTask(
		"Initializing LoginScreen", new InitializationTask[] { initConfiguration })
	{
		public void execute() throws Exception
		{
			loginPanel = new com.obsavio.webviewer.LoginPanel(configuration, loginState, getTexts());
		}
	};
	/**
	 * Replaces the system event queue with a subclass. Every mouse or key event is dispatched as
	 * usual and then resets the idle timer. A successful connection also counts as activity.
	 */
	private InitializationTask initIdleWatcher = new InitializationTask(
		"Initializing user idle watcher", new InitializationTask[] { initConfiguration,
			initSession })
	{
		public void execute() throws Exception
		{
			idleWatcher = new IdleWatcher(configuration);
			java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue().push(
				new java.awt.EventQueue()
				{
					protected void dispatchEvent(AWTEvent newEvent)
					{
						super.dispatchEvent(newEvent);
						if (newEvent instanceof MouseEvent || newEvent instanceof KeyEvent)
							idleWatcher.action();
					}
				});
			session.addSessionListener(new SessionListener()
			{
				public void connectionStatusChanged(SessionEvent e)
				{
					if (e.getType() == SessionEvent.CONNECTED)
						idleWatcher.action();
				}
			});
		}
	};
	/**
	 * Runs on every clock tick once the session and idle watcher exist. It checks idle time first
	 * and then the gap since the previous tick.
	 */
	private InitializationTask initWatcher = new InitializationTask(
		"Initializing suspension watcher", new InitializationTask[] { initSession, initIdleWatcher })
	{
		public void execute() throws Exception
		{
			final Texts texts = getTexts();
			Clock.getClock().addClockListener(new ClockListener()
			{
				private long time;
				private int busy;

				public void clockOccurred()
				{
					// An idle timeout in the normal state logs the user out. The timeout is shown
					// in whole minutes: 900000 ms gives 15.
					if (idleWatcher.checkIdle() && currentState() instanceof NormalState)
					{
						loginPanel.setMessage(texts.getFormatted("WV_AUTOLOGOFF_MESSAGE",
							new Object[] { new Long(idleWatcher.getTimeout() / 60000L) }));
						setState(loginState);
					}
					else
					{
						long curTime = System.currentTimeMillis();
						// The first tick only records the time, because time starts at 0 and no
						// gap can be measured yet.
						if (time > 0)
						{
							long timeDiff = curTime - time;
							// A negative gap means the system clock was set back, and the
							// connection is closed.
							if (timeDiff < 0)
							{
								Connection c = session.getConnection();
								if (c != null)
								{
									logger.info("System clock adjustment detected");
									c.close();
								}
							}
							else if (timeDiff > 60000)
							{
								// A gap over 60 seconds, such as after sleep or power-off, drops
								// back to the login screen with a connection-lost message,
								// provided a connection exists.
								if (session.getConnection() != null)
								{
									logger.info("System suspension/power-off/clock adjustment detected");
									loginPanel.setMessage(texts.get("WV_CONNECTION_LOST"));
									setState(loginState);
								}
							}
							else if (timeDiff >= 1200)
							{
								// A gap of 1.2 to 60 seconds is taken as CPU load. The next three
								// normal ticks skip the dead-connection test: with ticks at 0,
								// 1000 and 2500 ms, busy becomes 3 and counts down to 0 before the
								// test runs again.
								logger.debug("CPU busy (delay " + timeDiff + "ms)");
								busy = 3;
							}
							else if (busy > 0)
								busy--;
							else
							{
								long receiveTime = session.getLastReceiveTime();
								// On a calm tick, a connection that has received nothing for 10
								// seconds or more is closed. Keep-alives are enabled every 3
								// seconds on connect, so a live link should not stay silent that
								// long.
								if (receiveTime > 0 && curTime - receiveTime >= 10000)
								{
									Connection c = session.getConnection();
									if (c != null)
									{
										logger.info("Dead connection detected");
										c.close();
									}
								}
							}
						}
						time = curTime;
					}
				}
			});
			// Starts the idle period now, so the first idle check has a baseline.
			idleWatcher.action();
		}
	};

	protected InitializationTask initReconnecting = new InitializationTask(
		"Initializing ReconnectingPanel", null)
	{
		public void execute() throws Exception
		{
			reconnectingPanel = new MultiRowLabel(getTexts().get("WV_RECONNECT"),
				SwingConstants.CENTER);
		}
	};

	protected InitializationTask initConnectionFailed = new InitializationTask(
		"Initializing LoginFailedPanel", null)
	{
		public void execute() throws Exception
		{
			// The failed-connection panel's "Retry" command returns to connecting; any other
			// command goes back to the login screen.
			loginFailedPanel = new LoginFailedPanel(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if (e.getActionCommand().equals("Retry"))
						setState(connectingState);
					else
						setState(loginState);
				}
			}, getTexts());
		}
	};

	/**
	 * View names for patientOrNoPatientManager; the same strings key the components in the status
	 * panel.
	 */
	public static final String MONITOR_ACTIVE = "active";
	public static final String MONITOR_INACTIVE = "inactive";
	public static final String MONITOR_STANDBY = "standby";
	public static final String MONITOR_UNKNOWN = "unknown";
	public static final String NO_PATIENT_SELECTED = "no-patient";

	/**
	 * Read from configuration on each call rather than cached.
	 */
	private boolean isLockedPatient()
	{
		return configuration.getBoolean("application", "lockpatient");
	}

	/**
	 * Frame containing all GUI elements.
	 **/
	protected JFrame frame;
	/**
	 * Client application menubar.
	 **/
	protected ClientApplicationMenu menu;
	/**
	 * ViewSelectionManager for main screens.
	 **/
	protected final ViewSelectionManager mainViewSelectionManager = new ViewSelectionManager();
	/**
	 * MonitorSelectionManager for the application.
	 **/
	protected final MonitorSelectionManager monitorSelectionManager = new MonitorSelectionManager();
	/**
	 * Time selection is tied to the shared monitor selection.
	 */
	protected final TimeSelectionManager timeSelectionManager = new TimeSelectionManager(
		monitorSelectionManager);
	/**
	 * ViewSelectionPanel for main screens.
	 **/
	protected final ViewSelectionPanel applicationMainViews = new ViewSelectionPanel(
		mainViewSelectionManager);

	
	/**
	 * Holds the five status views that checkMonitorStatus chooses between.
	 */
	private final ViewSelectionManager patientOrNoPatientManager = new ViewSelectionManager(
					new String[] { MONITOR_ACTIVE, MONITOR_INACTIVE, MONITOR_STANDBY, NO_PATIENT_SELECTED, MONITOR_UNKNOWN });
	
	/**
	 * Switched to "multiview" by group selections and to "singleview" by single monitor
	 * selections.
	 */
	private final ViewSelectionManager singleViewOrMultiViewManager = new ViewSelectionManager(
		new String[] { "singleview", "multiview" });


	/**
	 * Login failed screen.
	 **/
	protected com.obsavio.webviewer.LoginFailedPanel loginFailedPanel;
	/**
	 * Login screen.
	 **/
	protected com.obsavio.webviewer.LoginPanel loginPanel;
	/**
	 * Reconnecting screen.
	 **/
	protected JComponent reconnectingPanel;

	/**
	 * NormalScreen screen (default).
	 **/
	protected Component normalScreen;

	/**
	 * Created by the idle watcher task. The clock listener and the event queue subclass read it.
	 */
	private IdleWatcher idleWatcher;

	private final Compare networkCompare = new NetworkObjectCompare();
	/**
	 * Orders monitors by network name followed directly by monitor name: a monitor "Bed1" on
	 * network "ICU" sorts by "ICUBed1".
	 */
	private final Compare monitorCompare = new Compare()
	{
		public int compare(Object arg0, Object arg1)
		{
			Monitor m1 = (Monitor) arg0;
			Monitor m2 = (Monitor) arg1;
			String name1 = m1.getNetwork().getName() + m1.getName();
			String name2 = m2.getNetwork().getName() + m2.getName();
			return StringUtil.compareStrings(name1, name2);
		}
	};
	/**
	 * Shared between the event thread, which sets it, and the delayed save thread, which clears
	 * it; volatile makes each thread see the other's write.
	 */
	private volatile boolean savingInProgress = false;
	
	/**
	 * Connecting state that shows a progress panel and, once the session connects, runs the
	 * remaining initialization steps before entering the normal state.
	 */
	protected class WVConnectingState extends ConnectingState implements LoginListener
	{
		final ConnectingPanel panel = new ConnectingPanel(this, 6, getTexts());

		public WVConnectingState()
		{
			super();
		}

		/**
		 * The progress panel is installed on the event thread. The monitor selection watcher is
		 * queued so it builds once the normal screen exists, and progress is shown only if the
		 * connector task completes.
		 */
		public void init()
		{
			super.init();
			panel.reset();
			EventQueueTool.invokeLater(new Runnable()
			{
				public void run()
				{
					applicationMainViews.addViewComponent("connecting", panel);
					applicationMainViews.selectView("connecting", this);
				}
			});
			initializationManager.addTask(initMonitorSelectionWatcher);
			if (initConnector.complete(initializationManager))
				panel.progress(getTexts().get("WV_CONNECTING"));
		}

		/**
		 * After connecting, keep-alives start every 3 seconds and the host and user name are
		 * remembered for the next login. The steps then complete in order, each progress text
		 * appearing only when the previous step succeeds.
		 */
		protected void connected()
		{
			session.enableKeepAlives(3000);
			try
			{
				LoginPrefs.setValue("host", session.getHost());
				LoginPrefs.setValue("user", session.getUser().getUsername());
			}
			catch (Exception e)
			{
				// Failing to store login preferences is logged and does not stop the connection.
				logger.error("Error while storing host and username: " + e);
			}
			
			Texts texts = getTexts();
			panel.progress(texts.get("WV_INIT_CONFIGURATION"));
			if (initRemoteConfiguration.complete(initializationManager))
				panel.progress(texts.get("WV_INIT_MONITORING_SERVICES"));
			if (initMonitoringServices.complete(initializationManager))
			{
				panel.progress(texts.get("WV_INIT_UI"));
				if (initNormalScreen.complete(initializationManager))
				{
					panel.progress(texts.get("WV_INIT_UI"));
					setState(normalState);
					// The suspension and idle watchers are queued only after the normal state is
					// set, so their checks start with a working screen.
					initializationManager.addTask(initWatcher);
					initializationManager.addTask(initIdleWatcher);
				}
			}
		}
	}

	/**
	 * Shared by the help menu item and the F1 binding on the content pane.
	 */
	private ActionListener helpListener = new ActionListener()
	{
		public void actionPerformed(ActionEvent e)
		{
			showHelp();
		}
	};

	/**
	 * Chains the waveform providers: the client provider feeds the recorder wrapper, then
	 * resampling, monitoring and completion wrappers. The outermost one becomes waveformProvider,
	 * while the client provider also serves as the patient view transaction controller.
	 */
	protected void initWaveformProvider() {
		ClientWaveformProvider cwp = new ClientWaveformProvider(session, monitorManager);
		cwp.setSampleRateRequirementType(0);
		
		patientViewTransactionController = cwp;
		waveformRecorder = new WaveformRecorder();
		RecordingWaveformProvider recordingWaveformProvider = new RecordingWaveformProvider(cwp, waveformRecorder, monitorManager);
		
		// Snapshots are taken from the recorder, so they contain what the recording wrapper has
		// captured.
		snapshotCreator = new com.obsavio.monitoring.snapshot.RecorderBasedSnapshotCreator(
			waveformRecorder, monitorManager);
		
		ResamplingWaveformProvider resamplingWaveformProvider = new ResamplingWaveformProvider(recordingWaveformProvider);
		waveformProvider = new CompletingWaveformProvider(new MonitoredWaveformProvider(resamplingWaveformProvider, monitorManager), monitorManager);
	}

	/**
	 * Builds the setup frame once, with one tab per setup menu item, each registered under that
	 * item's name. Whenever the frame is not already visible it is centred over the main frame.
	 */
	private void initSetup()
	{
		final Texts texts = getTexts();
		if (setupFrame == null)
		{
			final URL iconURL = com.obsavio.resource.Resources.getResource("AdminIcon32.png");
			setupFrame = new SetupFrame(texts.get("WV_SETUP_FRAME_TITLE"),
				Toolkit.getDefaultToolkit().getImage(iconURL));
			
			WaveformViewSetup pvSetup = new WaveformViewSetup(pvSetupPageSelectionModel,
				configuration, configuration.getParent(), monitorViewSelectionManager, getTexts());
			setupFrame.addComponent(texts.get("WV_SETUP_TAB_WFPAGES"), "patient-view-setup",
				pvSetup);
		
			TrendPageSetup trendPageSetup = new TrendPageSetup(true, 
				graphicTrendSetupPageSelectionModel, configuration, configuration.getParent(), monitorViewSelectionManager, getTexts());
			setupFrame.addComponent(texts.get("WV_SETUP_TAB_GRTREND_PAGES"),
				"graphtrend-layout-setup", trendPageSetup);
				
			GraphicTrendScaleSetup gts = new GraphicTrendScaleSetup(configuration,
				configuration.getParent(), monitorViewSelectionManager, getTexts());
			setupFrame.addComponent(texts.get("WV_SETUP_TAB_GRTREND_SCALES"),
				"graphical-scales-setup", gts);

			TrendPageSetup ntPageSetup = new TrendPageSetup(false, numTrendSetupPageSelectionModel,
				configuration, configuration.getParent(), monitorViewSelectionManager, getTexts());
			setupFrame.addComponent(texts.get("WV_SETUP_TAB_NUMTREND_PAGES"),
				"numerical-trends-setup", ntPageSetup);

			SweepSpeedSetup ss = new SweepSpeedSetup(configuration, configuration.getParent(),
				monitorViewSelectionManager, getTexts());
			setupFrame.addComponent(texts.get("WV_SETUP_TAB_SWEEP_SPEEDS"), "sweep-speed-setup", ss);

			UnitsSetup us = new UnitsSetup(configuration, configuration.getParent(),
				monitorViewSelectionManager, getTexts());
			setupFrame.addComponent(texts.get("WV_SETUP_TAB_UNITS"), "units-setup", us);
			
			MultiViewSetup mvs = new MultiViewSetup(configuration, configuration.getParent(), monitorViewSelectionManager, getTexts());
			setupFrame.addComponent(getTexts().get("WV_SETUP_TAB_MULTIVIEW"), "multiview-setup", mvs);
			
			setupFrame.pack();
		}
		if (!setupFrame.isVisible())
		{
			// Coordinates are clamped at 0. A frame at x 100 and 1000 wide with a 600-wide setup
			// frame gives 300; a frame at 0 and 800 wide with a 1000-wide setup frame gives -100,
			// clamped to 0.
			int locNewX = Math.max(0, frame.getX() + (frame.getWidth() - setupFrame.getWidth()) / 2);
			int locNewY = Math.max(0, frame.getY() + (frame.getHeight() - setupFrame.getHeight()) / 2);
			
			setupFrame.setLocation(locNewX,locNewY);
		}
	}

	/**
	 * Picks the status view for the current monitor. No monitor gives no-patient; the unknown flag
	 * is tested before activity; an active monitor shows standby or the tabs; anything else is
	 * inactive.
	 */
	private void checkMonitorStatus()
	{
		final Monitor currentMonitor = monitorSelectionManager.getCurrentMonitor();
		if (currentMonitor == null)
		{
			patientOrNoPatientManager.selectView(NO_PATIENT_SELECTED, this);
		}
		else if (MonitorInfoParameters.UNKNOWN_MONITOR.getBoolean(currentMonitor))
		{
			patientOrNoPatientManager.selectView(MONITOR_UNKNOWN, this);
		}
		else if (currentMonitor.isActive())
		{
			if (MonitorInfoParameters.STANDBY.getBoolean(currentMonitor))
				patientOrNoPatientManager.selectView(MONITOR_STANDBY, this);
			else
				patientOrNoPatientManager.selectView(MONITOR_ACTIVE, this);
		}
		else
			patientOrNoPatientManager.selectView(MONITOR_INACTIVE, this);
	}

	/**
	 * Creates the Web Viewer application.
	 **/
	public WebViewer(String[] args)
	{
		// Start-up order: local configuration, idle watcher, frame, then menu bar. Only when the
		// menu is built does the application enter the login state and create its connecting
		// state.
		super(args);
		if (initConfiguration.complete(initializationManager))
		{
			initIdleWatcher.complete(initializationManager);
			initFrame();
			if (initMenuBar.complete(initializationManager))
			{
				// The menu bar is installed on the event thread with its items disabled, so
				// nothing but exit and about is usable before login.
				EventQueueTool.invokeLater(new Runnable()
				{
					public void run()
					{
						enableMenus(false);
						frame.setJMenuBar(menu);
						frame.validate();
					}
				});
				
				setState(loginState);
				connectingState = new WVConnectingState();
			}
		}
	}

	protected void quit()
	{
		super.quit();
	}

	/**
	 * Debounces window saves: the first resize or move starts a thread that waits one second and
	 * then saves. Further events in that second return at once, so a drag produces one save per
	 * second at most.
	 */
	protected void saveWindowPositionDelayed()
	{
		if (savingInProgress)
		{
			return;
		}
		savingInProgress = true;
		new Thread(new Runnable()
		{
			public void run()
			{
				try
				{
					Thread.sleep(1000); // save in 1 second.
				}
				catch (InterruptedException e)
				{
				}
				saveWindowPosition();
				savingInProgress = false;
			}
		}).start();
	}

	protected void saveWindowPosition()
	{
		// Saves only when the frame is visible and not iconified, so a minimized window does not
		// overwrite the stored bounds.
		if (frame != null && frame.getState() == Frame.NORMAL && frame.isVisible())
		{
			boolean maximized = false;
			if (Toolkit.getDefaultToolkit().isFrameStateSupported(Frame.MAXIMIZED_BOTH))
			{
				maximized = (frame.getExtendedState() == JFrame.MAXIMIZED_BOTH);
			}
			try
			{
				// The maximized flag is written under the same key that WINDOW_MAX_KEY names.
				configuration.setObject("application", "window.max", new Boolean(maximized));
				// Bounds are stored only when not maximized, so restoring from maximized goes back
				// to the last normal size; for example "10,20,1024,768".
				if (!maximized)
				{
					Dimension size = frame.getSize();
					Point p = frame.getLocationOnScreen();
					String s = p.x + "," + p.y + "," + size.width + "," + size.height;
					// "x,y,w,h" format
					configuration.setString("application", WINDOW_POS_KEY, s);
				}
				// Commits both keys together. Any exception is logged and the window keeps
				// working.
				configuration.commit();
			}
			catch (Exception e)
			{
				logger.error("Couldn't save window position: ", e);
			}
		}
	}

	/**
	 * Restores the saved bounds, falling back to the default string. Negative x or y is clamped to
	 * 0.
	 */
	protected void loadWindowPosition()
	{
		String windowLocation = null;
		try
		{
			windowLocation = configuration.getString("application", WINDOW_POS_KEY);
		}
		catch (MissingResourceException mre)
		{
			windowLocation = WINDOW_POS_DEFAULT;
		}
		int x = 0;
		int y = 0;
		int w = 800;
		int h = 600;

		// Values parsed before an error are kept: "50,60,abc" gives x 50 and y 60 with the default
		// size 800 by 600.
		try
		{
			StringTokenizer st = new StringTokenizer(windowLocation, ",", false);
			x = Math.max(Integer.parseInt(st.nextToken()), 0);
			y = Math.max(Integer.parseInt(st.nextToken()), 0);
			w = Integer.parseInt(st.nextToken());
			h = Integer.parseInt(st.nextToken());
		}
		catch (RuntimeException e)
		{
			logger.error("Corrupted window position configuration string: " + windowLocation
				+ "\n" + e);
		}
		frame.setLocation(x, y);
		frame.setSize(w, h);
		boolean maximized = false;
		try
		{
			maximized = configuration.getBoolean("application", WINDOW_MAX_KEY);
		}
		catch (MissingResourceException mre)
		{
		}

		// A missing maximized key leaves the frame at its restored size.
		if (maximized)
		{
			frame.setExtendedState(Frame.MAXIMIZED_BOTH);
		}
	}

	/**
	 * Creates the frame, makes closing the window quit the application and saves the bounds after
	 * any move or resize. Last it sets the title and applies the saved position.
	 */
	protected void initFrame()
	{
		frame = new JFrame();
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(
			com.obsavio.resource.Resources.getResource("icon32.png")));
		frame.getContentPane().setLayout(new BorderLayout());
		frame.addWindowStateListener(null);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				quit();
			}
		});
		frame.addComponentListener(new ComponentAdapter()
		{

			public void componentResized(ComponentEvent e)
			{
				saveWindowPositionDelayed();
			}

			public void componentMoved(ComponentEvent e)
			{
				saveWindowPositionDelayed();
			}
		});
		frame.getContentPane().requestFocus();
		frame.getContentPane().add(applicationMainViews);
		setTitle();
		loadWindowPosition();
	}

	/**
	 * Sets the title now and again whenever the hospital name setting changes or is removed.
	 */
	private void setTitle()
	{
		refreshTitle();
		configuration.addConfigurationListener(new ConfigurationListener()
		{
			public void configurationSettingsRemoved(String context, java.util.Vector keys)
			{
				refreshTitle();
			}

			public void configurationChanged(String context, Hashtable settings)
			{
				refreshTitle();
			}
		},"application", "hospitalName");
	}

	/**
	 * Uses the hospital name when it is non-empty, otherwise the server host if one is set,
	 * otherwise the bare title; for example "<title> - ward-server".
	 */
	private void refreshTitle()
	{
		String s = configuration.getString("application", "hospitalName");
		String add = "";
		if (!"".equals(s))
			add = " - " + s;
		else if (serverHost != null)
			add = " - " + serverHost;
		frame.setTitle(getTexts().get("WV_FRAME_TITLE") + add);
	}

	protected void initLocalConfiguration()
	{
		// Local settings are kept only in memory.
		localConfig = new MemoryConfiguration();
	}

	protected void setHost(String host, int port)
	{
		// The socket connector gets the host and port, while the HTTP tunnel URL is built from the
		// host alone over https.
		socketConnector.setHost(host);
		socketConnector.setPort(port);
		try
		{
			// A malformed URL is only printed; the socket settings and serverHost are still
			// updated.
			httpConnector.setUrl(new URL("https://" + host + "/httptunnelingservlet"));
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}
		serverHost = host;
		// On the event thread: an automatic login gets here while that thread is still showing
		// the frame, and a title set meanwhile from this thread was lost.
		EventQueueTool.invokeLater(new Runnable()
		{
			public void run()
			{
				refreshTitle();
			}
		});
	}

	/**
	 * Both transports share the session through one combined connector. The socket connector uses
	 * the configured socket and serializer factories.
	 */
	protected void initConnector() throws IOException
	{
		httpConnector = new HttpTunneledConnector();
		socketConnector = new SocketConnector(createSocketFactory(), createSerializerFactory());
		connector = new BackedUpConnector(new Connector[] { socketConnector, httpConnector });
		session.setConnector(connector);
	}

	protected void initRemoteConfiguration()
	{
		// Configuration contexts requested from the server, mapped with the prefix rule below
		// before the application reads them.
		String[] params = new String[] { "application", "WVTrend", "WVPatientView", "MultiView", "Colors",
			"Units", "Waveform", "WVGraphics", "WVFont", "Patients", "Licenses" };
		remoteConfig = new ConfigurationClient(null, params);
		PrefixContextMapping prefixContextMapping = new PrefixContextMapping(new String[] {
			"WV"
		});
		mappedRemoteStore = new ContextMappedConfigurationStore(remoteConfig, prefixContextMapping);
	}

	/**
	 * Adds viewer defaults on top of the inherited ones. An empty hospital name makes the title
	 * fall back to the server host.
	 */
	protected void initDefaults()
	{
		super.initDefaults();
		defaults.writeString("application", "name", "Web Viewer");

		defaults.writeString("application", "singlemonitor", "false");
		defaults.writeString("application", "lockpatient", "false");
		defaults.writeString("application", "randommonitor", "false");
		defaults.writeString("PatientView", "useBedsidePages", "true");
		defaults.writeString("PatientView", "bedsideWaves", "6");
		defaults.writeString("PatientView", "bedsideNums", "4");
		defaults.writeString("application", "hospitalName", "");
	}

	protected void showLogin()
	{
		// The login screen is shown on the event thread with the menus disabled. The normal screen
		// is then queued with the initialization manager, so it can be built while the user logs
		// in.
		if (initLoginScreen.complete(initializationManager))
		{
			EventQueueTool.invokeLater(new Runnable()
			{
				public void run()
				{
					enableMenus(false);
					frame.setVisible(true);
					applicationMainViews.addViewComponent("login", loginPanel);
					applicationMainViews.selectView("login", this);
					PDAPlatform.showKeyboard(true);
				}
			});
			initializationManager.addTask(initNormalScreen);
		}
	}

	protected void showHelp()
	{
		// Builds the manual path from the language code; "en" gives manual/wvmanual_en.pdf on the
		// server.
		showPage("manual/wvmanual_" + getTexts().getLanguageCode() + ".pdf");
	}

	/**
	 * Opens the page on the connected server in the system browser. Without desktop browse support
	 * nothing happens, and any error is logged.
	 */
	protected void showPage(final String page)
	{
		try
		{
			if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))
			{
				String pageH = "https://" + serverHost + "/" + page;
				Desktop.getDesktop().browse(new URI(pageH));
			}
		}
		catch (Exception ex)
		{
			LogManager.getLogger(this).error("Unexpected error: ", ex);
		}
	}

	private void enableMenus(boolean enabled)
	{
		// Must run on the event dispatch thread; any other caller gets IllegalStateException.
		if (!EventQueue.isDispatchThread())
			throw new IllegalStateException("Not dispatch thread!");
		// Walks the direct items of each top-level menu and toggles all of them except exit and
		// about. A submenu is itself a JMenuItem, so it is toggled as a whole.
		MenuElement[] me = menu.getSubElements();
		for (int i = 0; i < me.length; i++)
		{
			if (me[i] instanceof JMenu)
			{
				Component[] mi = ((JMenu) me[i]).getMenuComponents();
				for (int j = 0; j < mi.length; j++)
				{
					if (mi[j] instanceof JMenuItem)
					{
						JMenuItem jmi = (JMenuItem) mi[j];
						String s = jmi.getActionCommand();
						if (!("exit".equals(s) || "about".equals(s)))
							DisableManager.setEnabled(jmi, this, enabled);
					}
				}
			}
		}
	}

	/**
	 * Once the normal screen is built, shows it on the event thread, enables the menus and lays
	 * out the frame again.
	 */
	protected void showNormalScreen()
	{
		if (initNormalScreen.complete(initializationManager))
		{
			EventQueueTool.invokeLater(new Runnable()
			{
				public void run()
				{
					frame.setVisible(true);
					enableMenus(true);
					applicationMainViews.addViewComponent("normal", normalScreen);
					applicationMainViews.selectView("normal", this);
					frame.validate();
				}
			});
		}
	}

	/**
	 * A locked account or wrong credentials return to the login screen with a message. Any other
	 * failure shows the failed-connection panel with the reason and clears the login message.
	 */
	protected void showConnectionFailed(final SessionEvent reason)
	{
		if (initConnectionFailed.complete(initializationManager))
		{
			final Texts texts = getTexts();
			EventQueueTool.invokeLater(new Runnable()
			{
				public void run()
				{
					if (reason.getError() instanceof UserAccountLockedException)
					{
						loginPanel.setMessage(texts.get("WV_USER_ACCOUNT_LOCKED"));
						setState(loginState);
					}
					else if (reason.getError() instanceof LoginIncorrectException)
					{
						loginPanel.setMessage(texts.get("WV_LOGIN_INCORRECT_TEXT"));
						setState(loginState);
					}
					else
					{
						loginFailedPanel.setReason(reason);
						loginPanel.setMessage("");
						applicationMainViews.addViewComponent("connection-failed", loginFailedPanel);
						applicationMainViews.selectView("connection-failed", this);
					}
				}
			});
		}
	}

	/**
	 * Shows a connection lost message on the login screen.
	 **/
	protected void showConnectionLost(SessionEvent event)
	{
		// Sends the user back to the login screen with a connection-lost message, on the event
		// thread.
		if (initConnectionFailed.complete(initializationManager))
		{
			EventQueueTool.invokeLater(new Runnable()
			{
				public void run()
				{
					loginPanel.setMessage(getTexts().get("WV_CONNECTION_LOST"));
					setState(loginState);
				}
			});
		}
	}

	protected void showReconnecting()
	{
		// Shows the reconnecting label with the menus disabled until the normal screen returns.
		if (initReconnecting.complete(initializationManager))
		{
			EventQueueTool.invokeLater(new Runnable()
			{
				public void run()
				{
					enableMenus(false);
					applicationMainViews.addViewComponent("reconnecting", reconnectingPanel);
					applicationMainViews.selectView("reconnecting", this);
				}
			});
		}
	}

	protected String getApplicationName()
	{
		return "Web Viewer";
	}

	/**
	 * Adds the parameters the device symbol needs to the inherited presubscription list.
	 */
	protected Enumeration getPresubscribedParameters()
	{
		return new ChainedEnumeration(super.getPresubscribedParameters(),
			DeviceSymbolComponent.getRequiredParameters());
	}

	private SerializerFactory createSerializerFactory()
	{
		// Compression follows the "compression" setting.
		return new CompressingSerializerFactory(configuration.getBoolean("application", "compression"), false);
	}

	private SocketFactory createSocketFactory() throws IOException
	{
		// SSL is used only when the "ssl" setting equals "jsse", ignoring case; any other value or
		// null gives a plain socket factory.
		String useSSL = configuration.getString("application", "ssl");
		SocketFactory factory;
		if (useSSL != null && useSSL.equalsIgnoreCase("jsse"))
		{
			String[] enabledSuites = null;
			try
			{
				// The optional cipher suite list is comma-separated. Without the setting, null is
				// passed to the SSL factory.
				enabledSuites = StringUtil.tokenize(configuration.getString("application",
					"enabledCipherSuites"), ',');
			}
			catch (MissingResourceException mre)
			{
				// OK
			}
			logger.info("Initializing SSL");
			factory = SSLClientSocketFactory.createSocketFactory(enabledSuites);
			logger.info("SSL initialized");
		}
		else
		{
			factory = new PlainSocketFactory();
		}
		return factory;
	}

	/**
	 * Initialize UI.
	 **/
	protected void initUi()
	{
		// Tries a custom look and feel with a bundle of key-to-color-name pairs. Each key is set
		// to the UIManager color named by its trimmed value. If anything fails, the inherited UI
		// setup runs instead; the printout fonts and insets below are applied in both cases.
		try
		{
			ResourceBundle colorcui = ResourceBundle.getBundle("CUIProperties");

			System.setProperty("ptk.sansserifBold", "Dialog Bold");
			UIManager.setLookAndFeel("com.ge.med.ptk.laf.CuiLookAndFeel");

			Enumeration enu = colorcui.getKeys();
			while (enu.hasMoreElements())
			{
				String key = (String) enu.nextElement();
				UIManager.put(key, UIManager.getColor(colorcui.getString(key).trim()));
			}
		}
		catch (Exception e)
		{
			LogManager.getLogger(this).error(
				"CUI Look and Feel not found. (" + e.getMessage() + ")");
			super.initUi();
		}
		UIManager.put("Datex.printout.titleboxFont", new java.awt.Font("SansSerif", java.awt.Font.BOLD, 8));
		UIManager.put("Datex.printout.headerFont", new java.awt.Font("SansSerif", java.awt.Font.BOLD, 12));
		UIManager.put("Datex.printout.numtrendDataFont", new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
		UIManager.put("Datex.printout.numtrendPagenameFont", new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 10));
		UIManager.put("Datex.numberFieldVerticalHeader.insets", new java.awt.Insets(4, 2, 0, 2));
		UIManager.put("Datex.numberFieldHorizontalHeader.insets", new java.awt.Insets(2, 4, 2, 0));
		UIManager.put("Datex.numberField.insetx", new Integer(2));
		UIManager.put("Datex.waveform.insety", new Integer(2));
	}

	public static void main(String[] s)
	{
		// The constructor does all start-up, including entering the login state, so main only
		// creates the application.
		new WebViewer(s);
	}

	/**
	 * Logs the error, then replaces everything in the content pane with a message panel whose
	 * button quits the application. This is done on the event thread.
	 */
	protected void fatalError(final String message, Throwable t)
	{
		logger.fatal(message, t);
		EventQueueTool.invokeLater(new Runnable()
		{
			public void run()
			{
				frame.getContentPane().removeAll();
				final ActionListener quitListener = new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						quit();
					}
				};
				MessagePanel messagePanel = new MessagePanel(message, quitListener);
				frame.getContentPane().add(messagePanel);
				frame.getContentPane().validate();
			}
		});
	}

	protected void initializationTaskFailed(InitializationTask task, String message, Throwable t)
	{
		// Every failed initialization task ends in the fatal error screen, with the task and
		// message in the text.
		fatalError("Initialization task '" + task + "' failed:\n\n " + message, t);
	}
}
