/*
 * Shows one monitor's waveforms and patient bar as a single cell of a multi-monitor grid, and
 * rebuilds that cell whenever the monitor's status or screen setup changes. The constructor nests
 * a patient ID bar and the waveform controller's main component inside one styled container.
 * select, setMonitor and setScreenSpec swap the monitor or spec, pausing and resuming the node
 * only if it was running. start shows a placeholder or real waveforms and subscribes to monitor
 * events. Those events post a restart to the event queue, where stop and start run again, while
 * the starting flag stops a restart from being posted during start itself.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.abstractgraphics.monitor.ComponentSpec;
import com.obsavio.abstractgraphics.monitor.DatexControllerFactory;
import com.obsavio.abstractgraphics.monitor.LayoutFactory;
import com.obsavio.abstractgraphics.monitor.PatientIdAreaCreator;
import com.obsavio.abstractgraphics.monitor.WaveformViewController;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableWaveformComponent;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsEnvironment;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableTextComponent;
import com.obsavio.abstractgraphics.renderablecomponent.layout.FlowLayout;
import com.obsavio.abstractgraphics.renderablecomponent.layout.GroupedFlowLayout;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.PatientSecurityPolicy;
import com.obsavio.monitoring.parameters.ECGParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.parameters.ScreenConfigParameter;
import com.obsavio.monitoring.waveform.WaveformProvider;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.LogManager;
import com.obsavio.util.ObjectUtil;
import com.obsavio.util.TransactionController;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Iterator;

/**
 * One cell of the multi-view: screenSpec and monitor decide what the next start shows, and the
 * final fields are built once and reused across restarts.
 */
public class MultiViewNode {
	ComponentSpec screenSpec;
	Monitor monitor;

	final WaveformViewController controller;
	final LayoutableContainer mainContainer;
	final LayoutableContainer dataContainer;
	final LayoutableContainer pidContainer;
	final PatientIdAreaCreator pidCreator;
	final GraphicsEnvironment ge;
	final Texts texts;
	final String id;
	
	public MultiViewNode(
			Configuration configuration,
			WaveformProvider waveformProvider,
			TransactionController transactionController,
			LayoutFactory layoutFactory,
			GraphicsEnvironment ge,
			Texts texts,
			PatientSecurityPolicy securityPolicy,
			String id) {
		this.id = id;
		this.ge = ge;
		this.texts = texts;
		this.controller = new WaveformViewController(
				waveformProvider, 
				layoutFactory, 
				new DatexControllerFactory(), 
				ge, 
				configuration, 
				transactionController, 
				securityPolicy);
		pidCreator = new MultiViewPatientIdAreaCreator(ge.getFontManager(), securityPolicy, configuration, texts);
		pidCreator.setConfiguration(configuration);
		pidCreator.setTexts(texts);
		pidCreator.setImagePath("/");
		pidCreator.setImageFormat("gif");

		// The controller's own main component becomes the data area, so the status placeholders
		// from checkMonitorStatus and the real waveforms take turns in one container.
		dataContainer = (LayoutableContainer) controller.getMainComponent();
		pidContainer = pidCreator.getPatientIdBar();
		mainContainer = (LayoutableContainer) ge.getComponentFactory().createContainer();
		// The patient bar is added before the data area, so it comes first in the cell.
		mainContainer.add(pidContainer);
		mainContainer.add(dataContainer);
		mainContainer.setStyle("multiview.cell");
	}

	public LayoutableComponent getComponent() {
		return mainContainer;
	}

	public void updateComponent() {
		controller.updateComponent();
		pidCreator.updatePatientIdBar();
	}

	public void select(Monitor monitor, ComponentSpec spec) {
		// The node restarts only on a real change; passing the same monitor and spec again does
		// nothing.
		if (!ObjectUtil.equals(spec, this.screenSpec) || !ObjectUtil.equals(monitor, this.monitor)) {
			// The flag is copied first because stop clears the field, and the copy tells whether
			// start must run again after the swap.
			boolean running = this.running;
			if (running) {
				stop();
			}
			this.screenSpec = spec;
			this.monitor = monitor;
			if (running) {
				start();
			}
		}
	}

	
	/**
	 * running is true between a finished start and the next stop; starting is true only while
	 * start is running and makes the listeners skip restarts.
	 */
	private boolean running;
	private boolean starting;

	private DatexEventListener monitorListener = new DatexEventListener() {
		public void handleEvent(DatexEvent event) {
			MonitorStatusEvent monitorEvent = (MonitorStatusEvent)event;
			// Other status events are ignored; only activation and deactivation can change which
			// placeholder or view checkMonitorStatus picks.
			if (monitorEvent.isActivation() || monitorEvent.isDeactivation()) {
				monitorStatusChanged();
			}
		}
	};
	
	/**
	 * Caches the last standby flag and text so that redundant notifications for either parameter
	 * cause no restart.
	 */
	private Subscriber standbyListener = new Subscriber() {

		private boolean stby = false;
		private String text;
		
		public void parameterValueChanged(Subject subject, Parameter p) {
			boolean redraw = false;
			// Reads the node's current monitor field rather than the notifying subject.
			boolean m = MonitorInfoParameters.STANDBY.getBoolean(monitor);
			if (m != this.stby) {
				this.stby = m;
				redraw = true;
			}
			String newText = MonitorInfoParameters.STANDBY_TEXT.getString(monitor);
			if (!ObjectUtil.equals(text, newText)) {
				this.text = newText;
				// A new standby text forces a redraw only while in standby, since the text is
				// shown only then; for example, with standby off a text change is stored and
				// nothing restarts.
				if (m)
					redraw = true;
			}
			if (redraw) {
				monitorStatusChanged();
			}
		}
	};

	private Subscriber screenConfigListener = new Subscriber() {
		public void parameterValueChanged(Subject subject, Parameter p) {
			screenConfigChanged();
		}
	};

	private void monitorStatusChanged() {
		// The restart is put on the event queue, and starting is checked again when it runs, so an
		// event that arrives during start is dropped.
		EventQueueTool.invokeLater(new Runnable() {
			public void run() {
				if (!starting) {
					restart();
				}
			}
		});
	}
	
	/**
	 * Returns true only when a monitor is set, known, active and not in standby. Every other case
	 * clears the data area and fills it with a styled placeholder, and false tells start to skip
	 * the waveform controller.
	 */
	private boolean checkMonitorStatus() {
		// No monitor gets only the no-monitor style, with no text.
		if (monitor == null) {
			dataContainer.reset();
			dataContainer.setStyle("multiview.no-monitor");
			return false;
		} else if (MonitorInfoParameters.UNKNOWN_MONITOR.getBoolean(monitor)) {
			dataContainer.reset();
			dataContainer.setStyle("multiview.connection-lost");
			LayoutableTextComponent tc = (LayoutableTextComponent) ge.getComponentFactory().createTextComponent();
			tc.setText(texts.get("WV_MONITOR_UNKNOWN"));
			tc.setStyle("multiview.connection-lost.text");
			dataContainer.add(tc);
			return false;
		} else if (monitor.isActive()) {
			if (MonitorInfoParameters.STANDBY.getBoolean(monitor)) {
				dataContainer.reset();
				dataContainer.setStyle("multiview.monitor-standby");
				LayoutableTextComponent tc;
				tc = (LayoutableTextComponent) ge.getComponentFactory().createTextComponent();
				tc.setText(texts.get("WV_MONITOR_STANDBY"));
				tc.setStyle("multiview.monitor-standby.text");
				dataContainer.add(tc);
				tc = (LayoutableTextComponent) ge.getComponentFactory().createTextComponent();
				// A second line shows the monitor's own standby text below the fixed standby
				// label.
				tc.setText(MonitorInfoParameters.STANDBY_TEXT.getString(monitor));
				tc.setStyle("multiview.monitor-standby.text");
				dataContainer.add(tc);
				return false;
			} else {
				return true;
			}
		} else {
			dataContainer.reset();
			dataContainer.setStyle("multiview.connection-lost");
			LayoutableTextComponent tc = (LayoutableTextComponent) ge.getComponentFactory().createTextComponent();
			tc.setText(texts.get("WV_MONITOR_INACTIVE"));
			tc.setStyle("multiview.connection-lost.text");
			dataContainer.add(tc);
			return false;
		}
	}

	public void setScreenSpec(ComponentSpec spec) {
		select(monitor, spec);
	}
	
	private void screenConfigChanged() {
		// starting is checked before posting, unlike monitorStatusChanged; the restart runs only
		// if the rebuilt spec differs from the current one.
		if (!starting) {
			EventQueueTool.invokeLater(new Runnable() {
				public void run() {
					if (updateScreenSpec()) {
						restart();
					}
				}
			});
		}
	}

	/**
	 * Rebuilds a MultiViewScreenSpec for the current monitor and keeps it only if it is not equal
	 * to the old one, returning whether it changed. Any other spec type is left as it is and
	 * returns false.
	 */
	private boolean updateScreenSpec() {
		if (screenSpec instanceof MultiViewScreenSpec) {
			MultiViewScreenSpec newspec = ((MultiViewScreenSpec) screenSpec).createForMonitor(monitor);
			if (!newspec.equals(screenSpec)) {
				screenSpec = newspec;
				return true;
			}
		}
		return false;
	}

	public void setMonitor(Monitor monitor) {
		select(monitor, screenSpec);
	}
	
	public Monitor getMonitor() {
		return monitor;
	}
	
	/**
	 * Only a running node is cycled; a stopped node just keeps the new state for its next start.
	 */
	private void restart() {
		if (running) {
			stop();
			start();
		}
	}

	public void start() {
		if (!running) {
			// Set before any subscription, so notifications fired while subscribing do not post
			// restarts.
			starting = true;
			try {
				boolean monitorOk = checkMonitorStatus();
				// Listeners are added even when checkMonitorStatus failed, so that activation,
				// leaving standby or a configuration change can bring up the waveforms later.
				if (monitor != null) {
					monitor.addStatusListener(monitorListener);
					monitor.subscribe(MonitorInfoParameters.STANDBY, standbyListener);
					monitor.subscribe(MonitorInfoParameters.STANDBY_TEXT, standbyListener);
					monitor.subscribe(ScreenConfigParameter.SCREEN_CONFIG, screenConfigListener);
					// Changes to ECG leads 1 to 3 are treated as screen configuration changes and
					// can lead to a rebuilt spec.
					monitor.subscribe(ECGParameters.ECG_LEAD[1], screenConfigListener);
					monitor.subscribe(ECGParameters.ECG_LEAD[2], screenConfigListener);
					monitor.subscribe(ECGParameters.ECG_LEAD[3], screenConfigListener);
				}
				if (monitorOk) {
					// The spec is rebuilt for this monitor before the controller sees it, so it
					// reflects the monitor's current screen configuration.
					updateScreenSpec();
					try {
						controller.select(monitor, screenSpec);
					} catch (Throwable t) {
						t.printStackTrace();
						LogManager.getLogger(this).error(t);
					}
					
					setGroupedLayout();
					controller.start();
					Iterator it = controller.getWaveformComponents();
					while (it.hasNext()) {
						ControllableWaveformComponent wc = (ControllableWaveformComponent) it.next();
						// Each waveform gets this node's id as its waveform-group property,
						// marking it as belonging to this cell.
						wc.setProperty("waveform-group", id);
					}
				}
				// The patient bar follows the monitor even when only a placeholder is shown.
				pidCreator.setMonitor(monitor);

				running = true;
			} finally {
				starting = false;
			}
		}
	}

	private void setGroupedLayout() {
		LayoutableContainer wc = (LayoutableContainer) controller.getMainComponent();
		GroupedFlowLayout l = new GroupedFlowLayout();
		l.add(wc);
		l.add(pidContainer);
	}

	private void removeGroupedLayout() {
		// The controller's main component can be null here, so it is checked; the patient bar
		// always gets a plain FlowLayout back.
		LayoutableContainer wc = (LayoutableContainer) controller.getMainComponent();
		if (wc != null) {
			wc.setLayout(new FlowLayout());
		}
		pidContainer.setLayout(new FlowLayout());
	}
	
	/**
	 * Undoes start in reverse: layouts, controller, patient bar, then the monitor listeners; a
	 * node that is not running is left untouched.
	 */
	public void stop() {
		if (running) {
			removeGroupedLayout();
			controller.stop();
			pidCreator.stop();
			if (monitor != null) {
				monitor.removeStatusListener(monitorListener);
				monitor.unsubscribe(standbyListener);
				monitor.unsubscribe(screenConfigListener);
			}
			running = false;
		}
	}
}
