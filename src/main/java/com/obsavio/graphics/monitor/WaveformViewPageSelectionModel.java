/*
 * Lists the patient-view pages and keeps the monitor picked through a MonitorSelectionManager. The
 * pages are bedside pages built from configuration, pages added in code, and user-defined pages
 * from configuration. While running, the model subscribes to that monitor's screen config and
 * three ECG lead parameters, and on a change it redispatches the selection on the event queue.
 * selectMonitor, start and stop move the subscriptions to whichever monitor is current.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.DatexNumberFieldFactory;
import com.obsavio.abstractgraphics.monitor.DatexWaveformFieldFactory;
import com.obsavio.abstractgraphics.monitor.DatexWaveformViewSpec;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpecFactory;
import com.obsavio.abstractgraphics.monitor.WaveformFieldSpecFactory;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.ScreenConfig;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.ScreenConfigParameter;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Enumeration;
import java.util.Vector;

public class WaveformViewPageSelectionModel extends PageSelectionModel implements Subscriber, MonitorSelectionListener {

	//monitor selected through the selection manager
	private Monitor monitor; //USES 'this' AS MUTEX

	//monitor configuration from configuration
	private final Vector monitorPages;

	//statically added pages
	private final Vector additionalPages = new Vector();

	private final MonitorSelectionManager selectionManager;
	private final NumberFieldSpecFactory numberFieldFactory;
	private final WaveformFieldSpecFactory waveformFieldFactory = new DatexWaveformFieldFactory();

	public WaveformViewPageSelectionModel(
		Configuration configuration,
		Configuration defaults,
		MonitorSelectionManager selectionManager,
		Texts texts) {
		super(configuration,defaults,"PatientView", "PATIENT_VIEW", texts);
		this.selectionManager = selectionManager;
		// Records the initial monitor; subscriptions follow only while the model is running.
		selectMonitor(selectionManager.getCurrentMonitor(),false,null);
		monitorPages = getMonitorPages(configuration,texts,selectionManager);
		numberFieldFactory = new DatexNumberFieldFactory(this.configuration);
	}


	public WaveformViewPageSelectionModel(Configuration configuration,Configuration defaults,Texts texts) {
		super(configuration,defaults,"PatientView", "PATIENT_VIEW", texts);
		// Without a selection manager there are no bedside pages, and the monitor stays null until
		// selectMonitor is called.
		monitorPages = new Vector();
		selectionManager = null;
		numberFieldFactory = new DatexNumberFieldFactory(configuration);
	}


	/**
	 * Passes both the page's own monitor (null for user-defined pages) and the monitor currently
	 * selected here.
	 */
	protected ComponentSpec createComponentSpec(WaveformViewPage page,ScreenConfig sc) {
		return new DatexWaveformViewSpec(sc,page.getMonitor(),getMonitor(),numberFieldFactory,waveformFieldFactory);
	}



	private Vector getMonitorPages(
		Configuration configuration,
		Texts texts, 
		MonitorSelectionManager msm) {
			
		if (msm == null)
			throw new IllegalArgumentException();
		if (configuration.getBoolean("PatientView","useBedsidePages")) {
			Vector v = new Vector();
			int waves = configuration.getInteger("PatientView","bedsideWaves");
			int nums = configuration.getInteger("PatientView","bedsideNums");
			// Bedside pages split six waveform slots. bedsideWaves 2 gives three pages, named
			// WV_WFVIEW_BEDSIDE1 to 3. A value of 6 gives one page with the unnumbered name,
			// anything above 6 gives none, and 0 throws ArithmeticException.
			int pages = 6 / waves;
			for (int i = 0; i < pages; i++) {
				int pageNumber = i + 1;
				String name = "WV_WFVIEW_BEDSIDE";
				if (pages>1)
					name = new StringBuffer().append(name).append(pageNumber).toString();
				String pageName = texts.get(name);
				v.addElement(
					new MonitorWaveformViewPage(pageName,waves,nums,i,pageNumber,msm,texts,this));
			}
			return v;
		}
		else {
			return new Vector();
		}
	}
	



	/**
	 * Bedside pages come first, then pages added through addStaticPage.
	 */
	protected void addStaticPages() {
		for (Enumeration e = monitorPages.elements();e.hasMoreElements();)
			addElement(e.nextElement());
		for (Enumeration e = additionalPages.elements();e.hasMoreElements();)
			addElement(e.nextElement());
	}

	public void addStaticPage(WaveformViewPage page) {
		additionalPages.addElement(page);
	}

	protected ConfigurablePage createPage(String context, String section, int level) {
		return new UserDefinedWaveformViewPage(configuration, defaults, context, section, level, texts, this);
	}



	/**
	 * Compared by identity. While running, the old monitor is unsubscribed before the swap and the
	 * new one subscribed after, all under this object's lock.
	 */
	public synchronized void selectMonitor(Monitor monitor, boolean dispatch, Object source) {
		if (monitor!=this.monitor) {
			boolean wasRunning = isRunning();
			if (wasRunning)
				removeListeners();
			this.monitor = monitor;
			if (wasRunning)
				addListeners();
		}
	}

	private void removeListeners() {
		Monitor monitor = getMonitor();
		if (monitor != null)
			monitor.unsubscribe(this);
	}

	public synchronized Monitor getMonitor() {
		return monitor;
	}

	public WaveformViewPage getPage() {
		if (getSelectedItem() instanceof WaveformViewPage)
			return (WaveformViewPage) getSelectedItem();
		return null;
	}


	/**
	 * Does nothing when not running, so repeated stops are harmless.
	 */
	public void stop() {
		if (isRunning()) {
			super.stop();
			removeListeners();
			if (selectionManager != null)
				selectionManager.removeListener(this);
		}
	}

	public void start() {
		if (!isRunning()) {
			super.start();
			addListeners();
			if (selectionManager != null) {
				selectionManager.addListener(this);
				// Re-reads the current monitor after subscribing, so a change made while stopped
				// moves the subscriptions now.
				selectMonitor(selectionManager.getCurrentMonitor(), false, null);
			}
		}
	}

	private void addListeners() {
		Monitor monitor = getMonitor();
		if (monitor != null) {
			monitor.subscribe(ScreenConfigParameter.SCREEN_CONFIG, this);
			monitor.subscribe(ECGParameters.ECG_LEAD[1],this);
			monitor.subscribe(ECGParameters.ECG_LEAD[2],this);
			monitor.subscribe(ECGParameters.ECG_LEAD[3],this);
		}
	}

	public void parameterValueChanged(
		Subject subject,
		final Parameter p) {
		// Runs on the event queue. A screen config change redispatches only when a
		// MonitorWaveformViewPage is selected, while ECG lead changes always redispatch.
		EventQueueTool.invokeLater(new Runnable() {
			public void run() {
				if (getPage() instanceof MonitorWaveformViewPage ||p != ScreenConfigParameter.SCREEN_CONFIG)
					dispatchSelection();
			}
		});
	}
}
