/*
 * Runs a chosen number of trend downloads side by side, each from a randomly picked monitor, and
 * lists their progress. The slider sets how many Download slots exist. configure rebuilds that
 * set, but only once both the provider and the monitor manager are known. The Start/Stop button
 * adds or removes this panel as a clock listener. Each tick refreshes the list on the event queue,
 * and every fourth tick calls start on all slots, so idle or finished slots pick up a new monitor
 * after a back-off.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.monitor.graphictrend.DatexGraphicTrendFactory;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendConfiguration;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendConfigurationImpl;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendFactory;
import com.obsavio.graphics.monitor.graphictrend.GraphicTrendModel;
import com.obsavio.graphics.monitor.graphictrend.TrendParameter;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.trend.TrendDownloadStatusProvider;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;
import com.obsavio.util.Configuration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class TrendDownloadPanel extends JPanel implements ClockListener, MonitorInfoParameters {
	/**
	 * Counts ticks while running; startDownloads runs when the count is a multiple of four (0, 4,
	 * 8, ...).
	 */
	private int counter;

	private Clock clock = Clock.getClock(500);
	private boolean running;
	private Vector downloads = new Vector();
	private TrendProvider provider;
	private TrendDownloadStatusProvider status;

	public void setProvider(TrendProvider provider) {
		this.provider = provider;
		// The provider must also implement TrendDownloadStatusProvider, or this cast throws
		// ClassCastException; Download.isDownloading asks status.
		status = (TrendDownloadStatusProvider) provider;
		configure();
	}

	private MonitorManager monitorManager;

	public void setMonitorManager(MonitorManager monitorManager) {
		this.monitorManager = monitorManager;
		configure();
	}

	public TrendDownloadPanel(Configuration configuration) {
		config = new GraphicTrendConfigurationImpl(configuration);
		// Holds one row of eight parameters: the first member of each of the four pairs, then the
		// second member of each. Every Download model receives this row. factory is already set
		// here because field initializers run before the constructor body.
		parameters = new TrendParameter[][] {
				{
					factory.getTrendParameter("HR+Sp", config)[0],
					factory.getTrendParameter("P1+P2", config)[0],
					factory.getTrendParameter("O2+N2O", config)[0],
					factory.getTrendParameter("CO2+AA", config)[0],

					factory.getTrendParameter("HR+Sp", config)[1],
					factory.getTrendParameter("P1+P2", config)[1],
					factory.getTrendParameter("O2+N2O", config)[1],
					factory.getTrendParameter("CO2+AA", config)[1]
				}
				};
		try {
			jbInit();
			// The configure call made here returns early, because provider and monitorManager are
			// still null.
			configurationChanged(null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TrendDownloadPanel(MonitorManager manager, TrendProvider provider,
			Configuration configuration) {
		this(configuration);
		// Only the configure call that setProvider makes gets past the null check and builds the
		// slots.
		setMonitorManager(manager);
		setProvider(provider);
	}

	JPanel jPanel1 = new JPanel();
	JButton controlButton = new JButton();
	JSlider numberOfDownloads = new JSlider();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel2 = new JPanel();
	JList downloadList = new JList(new DefaultListModel());
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel numberOfDownloadsLabel = new JLabel();
	/**
	 * One download slot with its own trend model. started and finished are
	 * System.currentTimeMillis values, and finished == 0 means the slot has not yet been seen as
	 * finished.
	 */
	private class Download {
		GraphicTrendModel model = new GraphicTrendModel(60 * 1000, provider);
		long started;
		long finished;

		{
			model.setParameters(parameters);
		}

		public void start() {
			// Back-off: a slot is not restarted within 10 seconds of finishing, nor within 10
			// seconds of its last start if it never finished. started is 0 for a new slot, so that
			// slot passes the second check.
			if (!isDownloading()) {
				long now = System.currentTimeMillis();
				if (isFinished()) {
					if (now - finished < 10 * 1000)
						return;
				} else if (now - started < 10 * 1000) {
					return;
				}
				// With no free monitor the slot stays idle with unchanged timestamps, and a later
				// tick tries again.
				Monitor monitor = pickMonitor(this);
				if (monitor != null) {
					model.activate(monitor);
					this.started = now;
					this.finished = 0;
				}

			}
		}

		public void stop() {
			model.deactivate();
		}

		public Monitor getMonitor() {
			return model.getMonitor();
		}

		public boolean isDownloading() {
			return getMonitor() != null && status.isDownloading(getMonitor());
		}

		public boolean isFinished() {
			// Side effect: the first call that sees the slot idle and holding data records the
			// finish time. Elapsed time is therefore only as precise as the polling, and
			// activation resets it to 0.
			if (finished == 0 && !isDownloading() && getSize() > 0)
				finished = System.currentTimeMillis();
			return finished > 0;
		}

		public int getSize() {
			return model.getSize();
		}

		public long getElapsed() {
			// Example: started at 1000 and first seen finished at 4500 gives 3500 ms; until then
			// the value keeps growing with the current time.
			if (isFinished())
				return finished - started;
			return System.currentTimeMillis() - started;
		}
	}

	final GraphicTrendConfiguration config;
	final GraphicTrendFactory factory = new DatexGraphicTrendFactory();
	final TrendParameter [][] parameters;

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		controlButton.setToolTipText("");
		controlButton.setText("Start");
		controlButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						controlButton_actionPerformed(e);
					}
				});
		// The slider range of 1 to 20 bounds the slot count, and every value change reconfigures.
		numberOfDownloads.setMaximum(20);
		numberOfDownloads.setMinimum(1);
		numberOfDownloads.setValue(1);
		numberOfDownloads.setPreferredSize(new Dimension(80, 24));
		numberOfDownloads
				.addChangeListener(new javax.swing.event.ChangeListener() {
					public void stateChanged(ChangeEvent e) {
						configurationChanged(e);
					}
				});
		jPanel2.setLayout(borderLayout2);
		numberOfDownloadsLabel.setToolTipText("");
		numberOfDownloadsLabel.setText("dl's");
		this.add(jPanel1, BorderLayout.NORTH);
		jPanel1.add(controlButton, null);
		jPanel1.add(numberOfDownloadsLabel, null);
		jPanel1.add(numberOfDownloads, null);
		this.add(jPanel2, BorderLayout.CENTER);
		jPanel2.add(downloadList, BorderLayout.CENTER);
	}

	public void stopDownloads() {
		updateList();
		for (Iterator i = downloads.iterator(); i.hasNext();) {
			Download download = (Download) i.next();
			download.stop();
		}
	}

	/**
	 * Shrinking drops every slot and rebuilds rather than removing the surplus: going from 5 to 3
	 * clears all five and adds three new ones, while going from 3 to 5 keeps the three and appends
	 * two. running is left untouched, so a running panel restarts the slots on a later fourth
	 * tick.
	 */
	public void configure() {
		if (provider == null || monitorManager == null)
			return;
		stopDownloads();
		int newCount = numberOfDownloads.getValue();
		stopDownloads();
		if (newCount < downloads.size())
			downloads.clear();
		if (newCount > downloads.size()) {
			for (int i = downloads.size(); i < newCount; i++) {
				downloads.add(new Download());
			}
		}
		updateList();
	}

	/**
	 * Uses an identity check against every other slot, so pickMonitor does not give one monitor
	 * object to two slots; the asking slot is skipped.
	 */
	private boolean isFree(Monitor monitor, Download download) {
		for (Iterator i = downloads.iterator(); i.hasNext();) {
			Download candidate = (Download) i.next();
			if (candidate != download && candidate.getMonitor() == monitor)
				return false;
		}
		return true;
	}

	/**
	 * Picks uniformly among active monitors whose HAS_TREND_SUPPORT is true and that are free;
	 * with three candidates, Math.random() * 3 truncates to index 0, 1 or 2. Returns null when
	 * none qualify.
	 */
	private Monitor pickMonitor(Download download) {
		Vector monitors = new Vector();
		for (Enumeration e = monitorManager.getAllMonitors(); e.hasMoreElements();) {
			Monitor monitor = (Monitor) e.nextElement();
			if (monitor.isActive() && HAS_TREND_SUPPORT.getBoolean(monitor))
				if (isFree(monitor, download))
					monitors.add(monitor);
		}
		if (monitors.isEmpty())
			return null;
		return (Monitor) monitors.get((int) (Math.random() * monitors.size()));
	}

	public void startDownloads() {
		for (Iterator i = downloads.iterator(); i.hasNext();) {
			Download download = (Download) i.next();
			download.start();
		}
	}

	private String describe(Monitor monitor) {
		return new StringBuffer()
				.append(monitor.getNetwork())
				.append("|")
				.append(monitor)
				.toString();
	}

	public void updateList() {
		// Rebuilds every row on each call. The checks run in the order null monitor, downloading,
		// finished, waiting, and the isFinished call here stamps the finish time.
		DefaultListModel model = (DefaultListModel) downloadList.getModel();
		model.removeAllElements();
		for (Iterator i = downloads.iterator(); i.hasNext();) {
			Download download = (Download) i.next();
			Monitor monitor = download.getMonitor();
			String text;
			if (monitor == null)
				text = "Inactive";
			else if (download.isDownloading()) {
				text = new StringBuffer()
						.append(describe(monitor))
						.append(" DOWNLOADING: ")
						.append(download.getSize())
						.toString();
			} else if (download.isFinished()) {
				text = new StringBuffer()
						.append(describe(monitor))
						.append(" FINISHED in ")
						.append(download.getElapsed())
						.append(" ms")
						.toString();
			} else
				text = new StringBuffer()
						.append(describe(monitor))
						.append(" waiting..")
						.toString();
			model.addElement(text);
		}
	}

	public void clockOccurred() {
		EventQueueTool.invokeLater(new Runnable() {
			public void run() {
				if (running) {
					updateList();
					if (counter++ % 4 == 0)
						startDownloads();
				}
			}
		});
	}

	public void start() {
		configure();
		startDownloads();
		running = true;
		controlButton.setText("Stop");
		clock.addClockListener(this);
	}

	public void stop() {
		// Unregistered first; ticks already queued check running and do nothing once it is false.
		clock.removeClockListener(this);
		stopDownloads();
		running = false;
		controlButton.setText("Start");
	}

	void controlButton_actionPerformed(ActionEvent e) {
		if (!running)
			start();
		else
			stop();
	}

	void configurationChanged(ChangeEvent e) {
		numberOfDownloadsLabel.setText(new StringBuffer()
				.append("Downloads: ")
				.append(numberOfDownloads.getValue())
				.toString());
		configure();
	}
}
