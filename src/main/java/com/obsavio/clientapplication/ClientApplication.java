/*
 * Runs an abstract monitoring client as a state machine whose states (login, connecting, normal,
 * reconnecting, connection failed) react to session events and call abstract hooks that subclasses
 * fill in with screens and connection code. Startup work is split into InitializationTask objects
 * that name their prerequisite tasks and are queued on one InitializationManager: configuration,
 * then session, then connector, remote configuration and monitoring services. Session events reach
 * connectionStatusChanged, which hands them to whichever ApplicationState is current. Subclasses
 * must supply the connecting state, the local and remote configuration stores, the connector and
 * the waveform provider.
 */
package com.obsavio.clientapplication;

import com.obsavio.abstractgraphics.monitor.DatexNumberFieldFactory;
import com.obsavio.abstractgraphics.monitor.DatexWaveformFieldFactory;
import com.obsavio.abstractgraphics.monitor.LayoutFactoryImpl;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpecFactory;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpecFactory;
import com.obsavio.graphics.monitor.MonitorColors;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MyMonitors;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.SimpleMonitorClient;
import com.obsavio.monitoring.alarm.AlarmParameters;
import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.monitoring.parameters.DefaultConfigurationParameterMappings;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.PatientIdParameters;
import com.obsavio.monitoring.parameters.ScreenConfigParameter;
import com.obsavio.monitoring.trend.ClientTrendProvider;
import com.obsavio.monitoring.trend.TrendDownloadStatusProvider;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.monitoring.units.UnitToStringMapping;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;
import com.obsavio.network.VersionIncompatibilityException;
import com.obsavio.network.client.ClientSideSession;
import com.obsavio.resource.Resources;
import com.obsavio.resource.Texts;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.Configuration;
import com.obsavio.util.ErrorHandler;
import com.obsavio.util.InitializationAdapter;
import com.obsavio.util.InitializationManager;
import com.obsavio.util.InitializationTask;
import com.obsavio.util.LogManager;
import com.obsavio.util.SAXParserFactory;
import com.obsavio.util.StateMachine;
import com.obsavio.util.TransactionController;
import com.obsavio.util.VersionInfo;
import com.obsavio.util.config.BackedUpConfigurationReader;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.BufferedConfigurationStore;
import com.obsavio.util.config.ChildConfiguration;
import com.obsavio.util.config.CommandLineConfigurationReader;
import com.obsavio.util.config.ConfigurationClient;
import com.obsavio.util.config.ConfigurationDefinition;
import com.obsavio.util.config.ConfigurationDefinitionXMLParser;
import com.obsavio.util.config.ConfigurationReader;
import com.obsavio.util.config.ConfigurationStore;
import com.obsavio.util.config.ConfigurationStoreImpl;
import com.obsavio.util.config.ContextMappedConfigurationStore;
import com.obsavio.util.config.GenericBufferedConfigurationStore;
import com.obsavio.util.config.MemoryConfiguration;
import com.obsavio.util.config.MultiplexingConfigurationStore;
import com.obsavio.util.config.ResourceBundleConfigurationReader;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterClient;
import com.obsavio.util.parameter.SubjectManagerImpl;

import java.io.IOException;
import java.util.Enumeration;
import java.util.MissingResourceException;

import org.apache.log4j.Logger;

public abstract class ClientApplication extends StateMachine implements SessionListener{

    
    
    /**
     * Calls initConfiguration(); it is passed null where other tasks pass an array of
     * prerequisites, and initSession lists it as its only prerequisite.
     */
    protected InitializationTask initConfiguration = new InitializationTask("Initializing configuration", null) {
        public void execute() throws Exception {
            initConfiguration(); 
        }
    };
    
    protected InitializationTask initXML = new InitializationTask("Initializing XML parser", new InitializationTask[0]) {
        public void execute() {
            SAXParserFactory.getParser();
        }
    };
    
    /**
     * Creates a fresh ClientSideSession with a maximum connection time of 20000 and registers the
     * application as its listener, so the session's events reach connectionStatusChanged.
     */
    protected InitializationTask initSession = new InitializationTask("Initializing session", new InitializationTask[] {initConfiguration}) {
        public void execute() throws Exception {
            session = new ClientSideSession();
            session.setMaxConnectionTime(20000L);
            session.addSessionListener(ClientApplication.this);
        }
    };
    
    protected InitializationTask initConnector = new InitializationTask("Initializing connector", new InitializationTask[] {initSession}) {
        public void execute() throws Exception {
            initConnector();
        }
    };

    /**
     * Gives remoteConfig the session, then waits on remoteConfig's monitor until it reports ready;
     * wait() releases the lock so another thread can mark it ready and notify, and the loop
     * re-checks after each wake-up. The store refresh afterwards makes the loaded remote values
     * visible through configuration.
     */
    protected InitializationTask initRemoteConfiguration = new InitializationTask("Initializing remote configuration", new InitializationTask[] {initSession}) {
    	public void execute() throws Exception {
    		synchronized (remoteConfig) {
    			remoteConfig.setSession(session);
    			while (! remoteConfig.isReady()) {
    				remoteConfig.wait();
    			}
    		}
    		configuration.getStore().refresh();
    	}
    };

    /**
     * One SubjectManagerImpl is shared by the ParameterClient and the MonitorManager, and the
     * parameters from getPresubscribedParameters are presubscribed before the monitor manager and
     * the clients built on it exist.
     */
    protected InitializationTask initMonitoringServices = new InitializationTask("Initializing monitoring services", new InitializationTask[] {initSession}) {
        public void execute() throws Exception {
            numberFieldFactory = new DatexNumberFieldFactory(configuration);
            SubjectManagerImpl subjectManager = new SubjectManagerImpl();
            parameterClient = new ParameterClient(session, subjectManager);
            DefaultConfigurationParameterMappings.apply(parameterClient.getParameterControllerManager(), configuration);
            
            for (Enumeration e = getPresubscribedParameters(); e.hasMoreElements(); ) {
                Parameter p = (Parameter) e.nextElement();
                parameterClient.presubscribe(p);
            }
            monitorManager = MonitorManager.createAndSetInstance(subjectManager);
            monitorClient = new SimpleMonitorClient(session, monitorManager);
            initWaveformProvider();
            // A single ClientTrendProvider object fills both trendProvider and
            // trendDownloadStatusProvider.
            ClientTrendProvider client = new ClientTrendProvider(session, monitorManager);
            trendProvider = client;
            trendDownloadStatusProvider = client;
            myMonitors = new MyMonitors(configuration);
        }
    };

    protected final Logger logger;
    
    protected LoginState loginState = new LoginState();
    /**
     * Left null here, unlike the other states; login() switches to it, so a subclass must assign a
     * ConnectingState before the first login.
     */
    protected ApplicationState connectingState;
    protected ApplicationState normalState = new NormalState();
    protected ApplicationState reconnectingState = new ReconnectingState();
    protected final String[] commandLineArguments;
    
    protected ClientSideSession session;
    protected ChildConfiguration configuration;
    protected ConfigurationClient remoteConfig;
    protected ContextMappedConfigurationStore mappedRemoteStore;
    protected ConfigurationStore localConfig;
    /**
     * Receives the values from initDefaults and is the last reader in the chain that
     * initConfiguration builds.
     */
    protected final MemoryConfiguration defaults = new MemoryConfiguration();
    protected MonitorManager monitorManager;
    protected SimpleMonitorClient monitorClient; 
    protected ParameterClient parameterClient; 
    protected WaveformProvider waveformProvider;
    protected TransactionController patientViewTransactionController;
    protected TrendProvider trendProvider;
    protected TrendDownloadStatusProvider trendDownloadStatusProvider;
    protected MyMonitors myMonitors;
    protected final InitializationManager initializationManager = new InitializationManager();
    
    protected final WaveformFieldSpecFactory waveformFieldFactory = new DatexWaveformFieldFactory();
    protected NumberFieldSpecFactory numberFieldFactory;
    protected final LayoutFactoryImpl layoutFactory = new LayoutFactoryImpl();
    
    public static final String SCREEN_NORMAL = "normal";
    public static final String SCREEN_CONNECTING = "connecting";
    public static final String SCREEN_LOGIN = "login";
    public static final String SCREEN_RECONNECTING = "reconnecting";
    public static final String SCREEN_CONNECTION_FAILED = "connection-failed";
    
    protected abstract void setHost(String host, int port);

    /**
     * Subclasses can override this to change which parameters the ParameterClient presubscribes;
     * each element must be a Parameter, because the monitoring-services task casts it.
     */
    protected Enumeration getPresubscribedParameters() {
        return new ArrayEnumeration(new Object[] {
                ECGParameters.ECG_LEAD[1], ECGParameters.ECG_LEAD[2], ECGParameters.ECG_LEAD[3], 
                ScreenConfigParameter.SCREEN_CONFIG,
                MonitorInfoParameters.HAS_TREND_SUPPORT,
                AlarmParameters.ALARM_STATUS,
                MonitorInfoParameters.ANESTHESIA_MONITOR,
                MonitorInfoParameters.TREND_HOURS,
                MonitorInfoParameters.STANDBY,
                PatientIdParameters.FIRST_NAME, 
                PatientIdParameters.LAST_NAME,
                PatientIdParameters.PATIENT_ID,
                CaseParameters.PHDB_START_TIME
        });
    }
    
    protected abstract void initWaveformProvider();

    /**
     * getApplicationName, initUi and start are called from this superclass constructor, so
     * subclass field initializers have not yet run when they execute. Task failures reported by
     * the initialization manager are passed on to the abstract initializationTaskFailed.
     */
    public ClientApplication(String[] commandLineArguments) {
    		this.logger = LogManager.getLogger(this);
        logger.info("Starting " + getApplicationName());
        logger.info(VersionInfo.getVersionStringLong());
        logger.info(VersionInfo.getCopyright());
        ErrorHandler.setInstance(new ClientApplicationErrorHandler());
        this.commandLineArguments = commandLineArguments;
        initializationManager.addListener(new InitializationAdapter() {
            public void taskFailed(InitializationTask task, String message, Throwable error) {
                initializationTaskFailed(task, message, error);
            }
        });
        initUi();
        start();
    }
    
    /**
     * Synchronized on the application, so events are handled one at a time; currentState() is cast
     * to ApplicationState, so every state set must be one.
     */
    public synchronized void connectionStatusChanged(SessionEvent sessionEvent) {
        ((ApplicationState) currentState()).connectionStatusChanged(sessionEvent);
    }
    
    protected void initUi() {
    }
    
    /**
     * Builds the layered configuration. Reads go through a chain that starts with the command line
     * and ends with the in-code defaults, and writes go to a store that maps the "application"
     * context to the local store and everything else to the mapped remote store. The remote
     * store's default values become the parent configuration.
     */
    protected void initConfiguration() throws Exception {
        
        // Must run first: the subclass hooks are expected to assign localConfig, remoteConfig and
        // mappedRemoteStore, which the lines below dereference.
        initDefaults();
        initLocalConfiguration();
        initRemoteConfiguration();
        CommandLineConfigurationReader commandLine = new CommandLineConfigurationReader(commandLineArguments, "application");
        ResourceBundleConfigurationReader defaultProperties = new ResourceBundleConfigurationReader(new String[] {"application"});
        
        MultiplexingConfigurationStore multi = new MultiplexingConfigurationStore();
        multi.setDefaultStore(mappedRemoteStore);
        multi.setStore("application", new ConfigurationStoreImpl(null, localConfig));
        
        BufferedConfigurationStore writable = new GenericBufferedConfigurationStore(
        	new BackedUpConfigurationReader(new ConfigurationReader[] {
        		commandLine,
        		mappedRemoteStore,
        		localConfig,
        		defaultProperties,
        		defaults
        	}),
        		multi);
        
        // With auto-commit off, writes made through the configuration stay buffered in this store.
        writable.setAutoCommit(false);
        
        // Wraps the remote default values in the same context mapping as the remote store, so the
        // parent configuration resolves keys the same way.
        ContextMappedConfigurationStore cmcs = new ContextMappedConfigurationStore(new ConfigurationStoreImpl(remoteConfig.getDefaultValues(), null), mappedRemoteStore.getContextMapping());
        GenericBufferedConfigurationStore bcs = new GenericBufferedConfigurationStore(cmcs, null);
        	
        Configuration defaultConfig = new Configuration(bcs);
        configuration = new ChildConfiguration(defaultConfig);
        configuration.setStore(writable);
        BasicStringToObjectMapping stringToObjectMapping = new BasicStringToObjectMapping();
        // Each Class is looked up by name once and then kept in a static field; a missing class
        // becomes a NoClassDefFoundError through classForName.
        if (unitClass == null) {
        	unitClass = classForName("com.obsavio.monitoring.Unit");
        }
        stringToObjectMapping.addDedicatedMapping(unitClass, UnitToStringMapping.INSTANCE);
        if (colorClass == null) {
        	colorClass = classForName("java.awt.Color");
        }
        stringToObjectMapping.addDedicatedMapping(colorClass, new MonitorColors());
        configuration.setMapping(stringToObjectMapping);
        // Installs this configuration as the process-wide one returned by Configuration.
        Configuration.setConfiguration(configuration);
        ConfigurationDefinition definition = new ConfigurationDefinition();
        ConfigurationDefinitionXMLParser parser = new ConfigurationDefinitionXMLParser(configuration, definition);
        // client-config.xml is parsed from the resources without validation, and the resulting
        // definition is attached to the configuration.
        parser.setValidation(false);
        parser.parse(Resources.getResourceAsStream("client-config.xml"));
        configuration.setDefinition(definition);
        
    }
    
    protected abstract void initLocalConfiguration();
    protected abstract void initRemoteConfiguration();
    
    protected abstract void initConnector() throws IOException;
    
    /**
     * Port is stored as the string "4040" but read later with getInteger, so any override must
     * also parse as an integer.
     */
    protected void initDefaults() {
        defaults.writeString("application", "host", "");
        defaults.writeString("application", "port", "4040");
        defaults.writeString("application", "ssl", "jsse");
        defaults.writeString("application", "compression", "true");
        defaults.writeString("application", "http-tunneling", "false");
    }
    
    /**
     * Takes the help location from the "application" context; showPage does nothing unless a
     * subclass overrides it.
     */
    protected void showHelp() {
        showPage(configuration.getString("application", "help"));
    }

    protected void showPage(String url) {
    }
    
    protected abstract void showLogin();
    protected abstract void showReconnecting();
    protected abstract void showConnectionLost(SessionEvent event);
    protected abstract void showConnectionFailed(SessionEvent sessionEvent);
    protected abstract void showNormalScreen();
    
    protected abstract String getApplicationName();
    
    protected abstract void initializationTaskFailed(InitializationTask task, String message, Throwable error);
    
    protected abstract void fatalError(String message, Throwable error);
    
    /**
     * Exits with status 0.
     */
    protected void quit() {
        System.exit(0);
    }
    

    /**
     * Base for all states, with empty init and event hooks that subclasses override as needed.
     */
    public abstract class ApplicationState extends State {
        protected ApplicationState() {
        }

        public void init() {
        }
        
        public void connectionStatusChanged(SessionEvent e) {
        }
    }

    /**
     * There is only the one loginState instance, so autologinTried makes the automatic login run
     * at most once for the whole application, not once per entry to the state.
     */
    public class LoginState extends ApplicationState implements LoginListener {
        private boolean autologinTried = false;

        protected LoginState() {
            super();
        }

        /**
         * Entering this state closes any earlier session. The other tasks are queued and the login
         * screen shown only when initSession.complete returns true.
         */
        public void init() {
            initializationManager.addTask(initSession);
            if (session != null) {
            	session.close();
            }
            if (initSession.complete(initializationManager)) {
                initializationManager.addTask(initConnector);
                initializationManager.addTask(initMonitoringServices);
                initializationManager.addTask(initRemoteConfiguration);
                showLogin();
                if (! autologinTried) {
	                try {
	                	// If any of these getters throws MissingResourceException, autologinTried
	                	// stays false and the attempt is repeated on the next entry into this
	                	// state.
	                	String user = configuration.getString("application", "user");
	                	String password = configuration.getString("application", "password");
	                	String host = configuration.getString("application", "host");
	                	int port = configuration.getInteger("application", "port");
	                	autologinTried = true;
	        			login(host, port, user, password);
	        		} catch (MissingResourceException e) {
	        			// no automatic login configured
	        		}
                }
            }
        }

        /**
         * Does nothing unless initConnector completes. A configured "sessionid" is sent with the
         * credentials; without one, null is passed.
         */
        public void login(String host, int port, String user, String password) {
            if (initConnector.complete(initializationManager)) {
            	String sessionId = null;
            	try {
            		sessionId = configuration.getString("application", "sessionid");
            	} catch (MissingResourceException e) {
            		// no session id configured
            	}
                session.setLoginInfo(user, password, sessionId);
                setHost(host, port);
                setState(connectingState);
            }
        }
        
        /**
         * Cancelling at the login screen ends the process with status 0.
         */
        public void cancelLogin() {
            System.exit(0);
        }
    }
    
    /**
     * cancelled records a user cancel so that the TERMINATED event which follows leads back to
     * login rather than the failure screen.
     */
    public abstract class ConnectingState extends ApplicationState implements LoginListener {
        
        private boolean cancelled;

        protected ConnectingState() {
            super();
        }
        
        protected abstract void connected();
        /**
         * cancelled is reset on each entry, because the same instance can be re-entered after a
         * return to login.
         */
        public void init() {
        	cancelled = false;
        	session.open();
        }

        public final void connectionStatusChanged(SessionEvent sessionEvent) {
            switch (sessionEvent.getType()) {
	            case SessionEvent.CONNECTED: {
	                // A connect that completes after a cancel is only closed again.
	                if (cancelled) {
	                    session.close();
	                    break;
	                }
	                // connected() runs on a new thread, so it executes outside the synchronized
	                // connectionStatusChanged call that delivered the event.
	                Runnable runner = new Runnable() {
	                    public void run() {
	                        connected();
	                    }
	                };
	                Thread thread = new Thread(runner, "Login progress thread");
	                thread.start();
	                break;
                }
	            case SessionEvent.RETRYING_TO_CONNECT:
	            case SessionEvent.CONNECTION_FAILED:
	            	session.close();
	            	break;
	            case SessionEvent.TERMINATED:
	            	// A version mismatch is fatal whether or not the user cancelled; otherwise a
	            	// fresh ConnectionFailedState carrying this event is entered.
	            	if (sessionEvent.getError() != null && sessionEvent.getError() instanceof VersionIncompatibilityException) {
	            		fatalError(getTexts().get("WV_VERSION_INCOMPATIBLE_MESSAGE"), sessionEvent.getError());
	            	} else if (cancelled) {
	            		setState(loginState);
	            	} else {
	            		setState(new ConnectionFailedState(sessionEvent));
	            	}
	            	break;
            }
        }

        /**
         * Calling login while a connection attempt is in progress is rejected.
         */
        public final void login(String host, int port, String user, String password) {
            throw new IllegalArgumentException("Already logging in");
        }
        
        public final void cancelLogin() {
        	// Set before closing, so a later TERMINATED event returns to login rather than the failure
        	// screen.
        	cancelled = true;
        	session.close();
        }
    }
    
    /**
     * A new instance is created for each failure, holding the event the failure screen is shown
     * for.
     */
    protected class ConnectionFailedState extends ApplicationState {
        public final SessionEvent event;
        
        public ConnectionFailedState(SessionEvent event) {
            super();
            this.event = event;
        }
        
        /**
         * Closes the session again before showing the failure screen.
         */
        public void init() {
            session.close();
            showConnectionFailed(event);
        }
    }
    
    public class NormalState extends ApplicationState {
        protected NormalState() {
            super();
        }

        /**
         * Entering without a connected session falls back to the login state instead of showing
         * the normal screen.
         */
        public void init() {
            if (session == null || ! session.isConnected()){
                setState(loginState);
            } else {
                logger.info("Session ID=" + session.getSessionId());
                showNormalScreen();
            }
        }
        
        /**
         * CONNECTION_BROKEN leads to reconnecting unless it carries a version incompatibility. TERMINATED only
         * shows the lost-connection screen and the state does not change.
         */
        public void connectionStatusChanged(SessionEvent event) {
            switch (event.getType()) {
	            case SessionEvent.CONNECTION_BROKEN: {
	            	if (event.getError() != null && event.getError() instanceof VersionIncompatibilityException) {
	            		fatalError(getTexts().get("WV_VERSION_INCOMPATIBLE_MESSAGE"), event.getError());
	            	} else {
	            		setState(reconnectingState);
	            	}
	            } break;
	            case SessionEvent.TERMINATED:
	                showConnectionLost(event);
	                break;
            }
        }
    }
    
    /**
     * Built once per application and reused for each reconnect.
     */
    protected class ReconnectingState extends ApplicationState {
        public void init() {
            showReconnecting();
        }

        /**
         * CONNECTED returns to the normal state; CONNECTION_FAILED and TERMINATED show the lost-connection screen.
         */
        public void connectionStatusChanged(SessionEvent event) {
            switch (event.getType()) {
            	case SessionEvent.CONNECTED: setState(normalState); break;
            	case SessionEvent.CONNECTION_FAILED: showConnectionLost(event); break;
            	case SessionEvent.TERMINATED: showConnectionLost(event); break;
            }
        }
    }
    
    /**
     * Installed by the constructor; after the base report, any fatal error ends the process with
     * status -1.
     */
    protected class ClientApplicationErrorHandler extends ErrorHandler {
        public synchronized void reportFatalError(Throwable error, Object source) {
            super.reportFatalError(error, source);
            System.exit(-1);
        }
    }

    protected Texts getTexts() {
        return Texts.getTexts();
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    protected PatientSecurityPolicy getPatientSecurityPolicy() {
        return null;
    }
    static Class unitClass;
    static Class colorClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, keeping the
	 * original as its cause.
	 */
	static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) (new NoClassDefFoundError().initCause(e));
        }
    }
    

}
