package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.monitor.TrendPage;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendDownloadPacket;
import com.obsavio.monitoring.trend.TrendDownloadRequest;
import com.obsavio.monitoring.trend.TrendDownloadStatusEvent;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.monitoring.trend.TrendEventBackedWithConfigurationData;
import com.obsavio.monitoring.trend.TrendInvalidationEvent;
import com.obsavio.monitoring.trend.TrendListener;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.monitoring.trend.TrendUpdateRequest;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;
import com.obsavio.util.TimeUtil;
import com.obsavio.util.parameter.ModifiableParameterContainer;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterContainerImpl;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.log4j.Logger;

/**
 * This is the data model for graphical trend charts. It requests and handles
 * the trend download and trend update. When a trend event is
 * received, the listeners are notified via a dataChanged() notification. The
 * model is active only while there is a monitor set in it, otherwise it is
 * sleeping. Typically this means that the data model listens to the received
 * events, stores them and fires the dataChanged() notification only if there is
 * a monitor set in it.
 * 
 */
public class GraphicTrendModel implements Subscriber, TrendContainer,
		DatexEventListener {

	/**
	 * Create the activity controller. This is where trend events are handled by
	 * the model.
	 */
	private final TrendListener controller = new TrendListener() {
		// Packets are handled on the event queue. A packet is dropped unless the model is active,
		// the packet is for the current monitor and its request id matches the outstanding
		// download or update request. Packets from requests cancelled by a reactivation are
		// therefore ignored.
		public void handle(final TrendDownloadPacket packet) {
			EventQueueTool.invokeLater(new Runnable() {
				public void run() {
					// Listeners are notified after the model lock is released, so listener code
					// never runs while this model is locked.
					boolean notify = false;
					synchronized (GraphicTrendModel.this) {
						if (active && monitor != null
								&& packet.getMonitorId() == monitor.getMonitorId()) {
							final boolean download = downloadRequest != null
									&& downloadRequest.getLocalRequestId() == packet
											.getLocalRequestId();
							final boolean update = updateRequest != null
									&& updateRequest.getLocalRequestId() == packet
											.getLocalRequestId();
							if (download || update) {
								// The parameter key list is built only when debug logging is
								// enabled.
								if (logger.isEnabledFor(LogManager.DEBUG)) {
									final StringBuffer buf = new StringBuffer();
									for (Enumeration en = packet
											.getParametersWithData(); en
											.hasMoreElements();) {
										final Parameter param = (Parameter) en
												.nextElement();
										buf.append(param.getKey()).append(" ");
									}
									logger.debug("Received "
											+ (download ? "download" : "update")
											+ " #"
											+ packet.getLocalRequestId() + ": "
											+ buf + ", "
											+ new Date(packet.getStartTime())
											+ "->"
											+ new Date(packet.getEndTime()));
								}
								// Every event of an accepted packet is merged through put(), which
								// may shift or widen startTime/endTime.
								for (Enumeration en = packet.getTrendEvents(); en
										.hasMoreElements();) {
									put((TrendEvent) en.nextElement());
								}
								notify = true;
							}
						}
					}
					if (notify) {
						notifyListenersAboutDataChange(packet.getStartTime(),
								packet.getEndTime());
					}
				}
			});
		}

		public void handle(TrendDownloadStatusEvent event) {
			// ignore status updates
		}

		// Unlike packets, this runs on the calling thread. It restarts download and update for the
		// same monitor, then notifies listeners outside the lock.
		public void handle(TrendInvalidationEvent event) {
			boolean notify = false;
			synchronized (GraphicTrendModel.this) {
				if (active
						&& monitor != null
						&& event.getMonitorId() == monitor.getMonitorId()) {
					notify = doReactivate();
				}
			}
			if (notify)
				notifyListenersAboutConfigDataChange();
		}
	};

	private final Logger logger = LogManager.getLogger(this);

	/**
	 * Trend parameters requested for download and update (replaced by a new
	 * container when the parameters are set).
	 */
	private ModifiableParameterContainer trendParameters = new ParameterContainerImpl();

	/** Current config parameter container. */
	private ModifiableParameterContainer configParameters = new ParameterContainerImpl();

	/** The listeners registered on this class */
	private final ListenerList listeners = new ListenerList();

	/** The monitor to listen to */
	private Monitor monitor;

	/** active == module is activated */
	private boolean active;

	/** Trend data model */
	private TrendParameter[][] parametersByRow;

	/** The received trend events */
	private final PureHashtable events = new PureHashtable();

	/*
	 * time range covered by the received trend events
	 */
	private long startTime = 0;

	private long endTime = 0;

	private final long interval;

	/** The trend provider */
	private final TrendProvider provider;

	/** The current TREND_HOURS value */
	private volatile int hours;

	/** The current PHDB_START_TIME value */
	private volatile long phdbStartTime;

	/** The outstanding update request */
	private TrendUpdateRequest updateRequest;

	/** The outstanding download request */
	private TrendDownloadRequest downloadRequest;

	/**
	 * Start time of the focus area.
	 */
	private long focusAreaFirstTime;

	/**
	 * End time of the focus area.
	 */
	private long focusAreaLastTime;

	/**
	 * Constructor
	 * 
	 * @param interval
	 *            the trend interval in ms
	 * @param provider
	 *            the trend provider
	 */
	public GraphicTrendModel(long interval, TrendProvider provider) {
		this.interval = interval;
		this.provider = provider;
	}

	/**
	 * Add a trend module listener
	 * 
	 * @param listener
	 *            the destination listener. Must not be null.
	 */
	public void addListener(GraphicTrendModelListener listener) {
		listeners.add(listener);
	}

	/**
	 * Remove a trend module listener
	 * 
	 * @param listener
	 *            the listener to remove.
	 */
	public void removeListener(GraphicTrendModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Initialize the start and end time values from the current monitor time
	 * and monitor settings. Only to be called if the module is inactive,
	 * otherwise an exception is thrown.
	 * 
	 * @param monitor
	 *            the monitor providing time and settings
	 */
	public synchronized void initializeTimes(Monitor monitor) {
		// This checks this.monitor, so doActivate must call this before it assigns the new
		// monitor.
		if (this.monitor != null)
			throw new IllegalArgumentException("Must not be called while active");
			
		// Initialize times
		//
		endTime = TimeUtil.floor(monitor.getMonitorTime(), 60000L) - 60000L;
		startTime = endTime - MonitorInfoParameters.TREND_HOURS.getInt(monitor)
				* 3600 * 1000;
		final long phdbStart = CaseParameters.PHDB_START_TIME.getLong(monitor);
		// If PHDB_START_TIME is later than that, the range starts at the minute it falls in. For
		// example, 07:30:20 gives 07:30:00.
		if (phdbStart > startTime) {
			startTime = TimeUtil.floor(phdbStart, 60000L);
		}
	}

	/**
	 * Activate the module. Only if the monitor has changed activate it and
	 * return true, else do not reactivate if it is already active.
	 * 
	 * @param monitor
	 *            the monitor to activate the module for
	 */
	private synchronized boolean doActivate(Monitor monitor) {
		boolean wasActivated = false;
		// Runs only for a different monitor or an inactive module. A null monitor leaves the
		// module marked active with no monitor, issues no requests and returns false.
		if (monitor != this.monitor || !active) {
			deactivate();
			active = true;
			// Old events are cleared so that put() starts a fresh time range for the new download.
			events.clear();
			if (monitor != null) {
				monitor.addStatusListener(this);
				// Must come before this.monitor is set, because initializeTimes throws once a
				// monitor is set.
				initializeTimes(monitor);
				this.monitor = monitor;
				for (Enumeration en = configParameters.getParameters(); en
						.hasMoreElements();) {
					monitor.subscribe((Parameter) en.nextElement(), this);
				}
				// Cached so that parameterValueChanged reactivates only when these values really
				// change.
				hours = MonitorInfoParameters.TREND_HOURS.getInt(monitor);
				phdbStartTime = CaseParameters.PHDB_START_TIME
						.getLong(monitor);
				monitor.subscribe(MonitorInfoParameters.TREND_HOURS, this);
				monitor.subscribe(CaseParameters.PHDB_START_TIME, this);
				// The download reaches two minutes past endTime. For example, endTime 10:04:00
				// requests up to 10:06:00, which is one minute past the floored monitor time.
				downloadRequest = new TrendDownloadRequest(monitor
						.getMonitorId(), (int) interval, startTime, endTime
						+ 120000L, trendParameters);
				// The focus area must be on the request before it is handed to the provider.
				downloadRequest.setFocusArea(focusAreaFirstTime, focusAreaLastTime);
				provider.requestTrendDownload(downloadRequest, controller);
				// The update request carries no time range; packets whose id matches it are
				// accepted like download packets.
				updateRequest = new TrendUpdateRequest(
						monitor.getMonitorId(), (int) interval,
						trendParameters);
				provider.requestTrendUpdate(updateRequest, controller);
				// Runs after this.monitor is assigned, because updateConfigData does nothing
				// without a monitor.
				updateConfigData();
				wasActivated = true;
			}
		}
		return wasActivated;
	}

	/**
	 * Activate the module. Only if the monitor has changed activate it,
	 * otherwise do not reactivate if it is already active.
	 * 
	 * @param monitor
	 *            the monitor to activate the module for
	 */
	public void activate(Monitor monitor) {
		if (doActivate(monitor))
			notifyListenersAboutConfigDataChange();
	}

	/**
	 * Deactivate the module
	 */
	public void deactivate() {
		if (doDeactivate())
			notifyListenersAboutConfigDataChange();
	}

	
	private void reactivate() 
	{
		if (doReactivate())
			notifyListenersAboutConfigDataChange();
	}
	
	/**
	 * Deactivate the module
	 * 
	 * @return true if the module was deactivated (was active before) else
	 *         false.
	 */
	private boolean doDeactivate() {
		boolean wasActive = false;
		synchronized (this) {
			if (monitor != null && active) {
				events.clear();
				startTime = 0;
				endTime = 0;
				// The listener is removed before the requests are cancelled.
				provider.removeListener(controller);
				monitor.removeStatusListener(this);
				try {
					if (updateRequest != null) {
						provider.cancelRequest(updateRequest
								.getLocalRequestId(), controller);
						updateRequest = null;
					}
					if (downloadRequest != null) {
						provider.cancelRequest(downloadRequest
								.getLocalRequestId(), controller);
						downloadRequest = null;
					}
					for (Enumeration en = configParameters.getParameters(); en
							.hasMoreElements();) {
						monitor.unsubscribe((Parameter) en.nextElement(), this);
					}
					monitor.unsubscribe(MonitorInfoParameters.TREND_HOURS, this);
					monitor.unsubscribe(CaseParameters.PHDB_START_TIME, this);
				} finally {
					// Runs before monitor is cleared; with monitor null it would do nothing.
					updateConfigData();
					wasActive = true;
					monitor = null;
					active = false;
				}
			}
		}
		return wasActive;
	}

	/**
	 * Reactivate the module if it is active.
	 * 
	 * @return true if the module was reactivated (was active before) else
	 *         false.
	 */
	private boolean doReactivate() 
	{
		boolean changed = false;
		synchronized (this) 
		{
			if (active && monitor != null) 
			{
				// Kept in a local because doDeactivate sets this.monitor to null before doActivate
				// needs it.
				final Monitor monitor = this.monitor;
				changed |= doDeactivate();
				changed |= doActivate(monitor);
			}
		}
		return changed;
	}

	/**
	 * handle monitor status events and deactivate the module when the monitor
	 * is deactivated
	 */
	public void handleEvent(DatexEvent event) {
		// Only deactivation status events matter. Deactivation is deferred to the event queue,
		// like packet handling.
		if (event instanceof MonitorStatusEvent
				&& ((MonitorStatusEvent) event).isDeactivation()) {
			EventQueueTool.invokeLater(new Runnable() {
				public void run() {
					deactivate();
				}
			});
		}
	}

	/**
	 * Get the start time
	 * 
	 * @return the start time
	 */
	public synchronized long getStartTime() {
		return startTime;
	}

	/**
	 * Get the end time
	 * 
	 * @return the end time
	 */
	public synchronized long getEndTime() {
		return endTime;
	}

	/**
	 * @see com.obsavio.monitoring.trend.TrendContainer#getTrendEvent(long)
	 */
	public TrendEvent getTrendEvent(long time) {
		return (TrendEvent) events.get(time);
	}

	/**
	 * Get the monitor
	 * 
	 * @return the monitor, or null if the module is inactive
	 */
	public synchronized Monitor getMonitor() {
		return monitor;
	}

	/**
	 * 
	 * @param trendPage
	 * @param factory
	 * @param configuration
	 * @return
	 */
	private static TrendParameter[][] getParametersByRow(TrendPage trendPage,
			GraphicTrendFactory factory, GraphicTrendConfiguration configuration) {
		// Null rows and rows for which the factory returns null are skipped, so the result can
		// have fewer rows than the page.
		final Vector<TrendParameter[]> parametersByRow = new Vector<TrendParameter[]>();
		for (Enumeration en = trendPage.getContents(); en.hasMoreElements();) {
			final String row = (String) en.nextElement();

			if (row == null) {
				continue;
			}

			final TrendParameter[] rowParameters = factory.getTrendParameter(
					row, configuration);
			if (rowParameters != null) {
				parametersByRow.addElement(rowParameters);
			}
		}

		final TrendParameter[][] parameters = new TrendParameter[parametersByRow
				.size()][];
		for (int i = 0; i < parameters.length; i++) {
			parameters[i] = parametersByRow.elementAt(i);
		}

		return parameters;
	}

	/**
	 * Get the trend data model organized by rows.
	 * 
	 * @return the trend parameters ordered by rows
	 */
	public synchronized TrendParameter[][] getParametersByRow() {
		return parametersByRow;
	}

	/**
	 * Add a parameter to the required parameters list
	 * 
	 * @param parameter
	 *            the parameter to add
	 */
	private void addParameter(TrendParameter parameter) {
		// Null entries are ignored. Each parameter adds its configuration parameters and trend
		// parameters to the current containers.
		if (parameter == null)
			return;
		for (Enumeration en = parameter.getRequiredConfigurationParameters(); en
				.hasMoreElements();) {
			configParameters.addParameter((Parameter) en.nextElement());
		}
		for (Enumeration en = parameter.getRequiredTrendParameters(); en
				.hasMoreElements();) {
			trendParameters.addParameter((Parameter) en.nextElement());
		}
	}

	/**
	 * Set the trend parameter page.
	 * 
	 * @param currentPage
	 *            the page to set
	 * @param factory
	 *            the factory for the creation of parameters
	 * @param configuration
	 *            the rendering configuration
	 */
	public void setPage(TrendPage currentPage, GraphicTrendFactory factory,
			GraphicTrendConfiguration configuration) {
		setParameters(getParametersByRow(currentPage, factory, configuration));
	}

	/**
	 * Set the trend definition. Fire a data model event to the trend chart
	 * listeners.
	 * 
	 * @param parametersByRow
	 *            the trend parameters ordered by rows.
	 */
	public void setParameters(TrendParameter[][] parametersByRow) {
		/*
		 * - unsubscribe parameters - clear content - add new parameters -
		 * update model - subscribe parameters (-> config data) - get trend data
		 */
		final Monitor monitor = getMonitor();
		// The monitor is read before deactivate() clears it, so the model can be reactivated with
		// the new parameters afterwards.
		deactivate();
		synchronized (this) {
			this.parametersByRow = parametersByRow;

			// The containers are replaced only after deactivate(), so doDeactivate unsubscribed
			// the old configuration parameter set.
			trendParameters = new ParameterContainerImpl();
			configParameters = new ParameterContainerImpl();

			for (int row = 0; row < this.parametersByRow.length; row++) {
				final int itemCount = this.parametersByRow[row].length;
				for (int column = 0; column < itemCount; column++) {
					addParameter(this.parametersByRow[row][column]);
				}

				// let the first two parameters of a row check their colors against each other
				if (itemCount > 1) {
					this.parametersByRow[row][1]
							.checkColors(this.parametersByRow[row][0]);
					this.parametersByRow[row][0]
							.checkColors(this.parametersByRow[row][1]);
				}
			}
		}
		// Listeners learn the new row structure before activate() sends the config data change.
		notifyListenersAboutStructureChange();
		if (monitor != null)
			activate(monitor);
	}

	/**
	 * Set the trend configuration data
	 */
	private void updateConfigData() {
		// The caller must hold the model lock. This is a no-op without a monitor and expects
		// parametersByRow to be set whenever a monitor is.
		if (monitor != null) {
			for (int p = 0; p < parametersByRow.length; p++) {
				for (int param = 0; param < parametersByRow[p].length; param++) {
					final TrendDataElement[] dataElements = parametersByRow[p][param]
							.getDataElements();
					for (int el = 0; el < dataElements.length; el++) {
						dataElements[el].setConfigData(monitor);
					}
				}
			}
		}
	}

	/**
	 * Used only by the next download request built in doActivate; setting it does not start a new
	 * download.
	 */
	public void setFocusArea(long first, long last) {
		this.focusAreaFirstTime = first;
		this.focusAreaLastTime = last;
	}

	/**
	 * Store a trend event
	 * 
	 * @param event
	 *            the event to store
	 */
	protected void put(TrendEvent event) {
		final long time = event.getTime();
		// startTime 0 means no range yet, so the first event sets both ends.
		if (startTime > 0) {
			/* ensure time scale is valid (number of entries can vary!) */
			long offset = (time - startTime) % interval;
			if (offset != 0) {
				// While nothing is stored, the whole range is shifted onto the grid of the
				// incoming times. Once events exist, an off-grid event is logged and dropped.
				if (events.isEmpty()) {
					//
					// if the events are actually empty, there can be only
					// updates all with the same offset, so it is
					// safe to update startTime
					//
					startTime += offset;
					endTime += offset;
				} else {
					logger
							.warn("Received trend data with invalid time: interval offset = "
									+ offset);
					return;
				}
			}
			if (time < startTime)
				startTime = time;
			if (time > endTime)
				endTime = time;
		} else {
			// first entry
			startTime = time;
			endTime = time;
		}
		// An event for an already stored time is merged value by value. A new time is stored
		// wrapped together with the monitor and configuration parameters.
		final TrendEvent currentEvent = (TrendEvent) events.get(time);
		if (currentEvent != null) {
			for (Enumeration en = event.getParameters(); en.hasMoreElements();) {
				final Parameter param = (Parameter) en.nextElement();
				currentEvent.putValue(param, event.getValue(param));
			}
		} else {
			events.put(time, new TrendEventBackedWithConfigurationData(event,
					monitor, configParameters));
		}
	}

	/*
	 * react on a change in the config data 
	 * 
	 * @see com.obsavio.util.parameter.Subscriber#parameterValueChanged(com.obsavio.util.parameter.Subject,
	 * com.obsavio.util.parameter.Parameter)
	 */
	public void parameterValueChanged(Subject subject, Parameter changedParameter) 
	{
		// PHDB_START_TIME and TREND_HOURS determine the downloaded time range, so a real change in
		// either restarts the download. Any other change only refreshes config data.
		if ( (changedParameter == CaseParameters.PHDB_START_TIME && CaseParameters.PHDB_START_TIME.getLong(subject) != phdbStartTime ) ||
			 (changedParameter == MonitorInfoParameters.TREND_HOURS && MonitorInfoParameters.TREND_HOURS.getInt(subject) != hours ) )
		{
			EventQueueTool.invokeLater( new Runnable() 
			{
			    public void run() 
				{
			    	reactivate();
			    }
			} );
		} 
		else 
		{
			EventQueueTool.invokeLater( new Runnable() 
			{
				public void run() 
				{
					synchronized (GraphicTrendModel.this) 
					{
						updateConfigData();
					}
					notifyListenersAboutConfigDataChange();
				}
			});
		}
	}

	/**
	 * @see com.obsavio.monitoring.trend.TrendContainer#getInterval()
	 */
	public int getInterval() {
		return (int) interval;
	}

	/**
	 * @see com.obsavio.monitoring.trend.TrendContainer#getTrendEvents()
	 */
	public Enumeration getTrendEvents() {
		throw new IllegalArgumentException("getTrendEvents method not implemented");
	}

	/**
	 * Get the size of the data container.
	 * 
	 * @return the number of trend events in this data container
	 */
	public int getSize() {
		return events.size();
	}

	/**
	 * Check if there are any trend events in this data container.
	 * 
	 * @return true if the data container contains no trend events, otherwise false
	 */
	public boolean isEmpty() {
		return events.isEmpty();
	}

	/* (non-Javadoc)
	 * @see com.obsavio.monitoring.trend.TrendContainer#getMonitorId()
	 */
	public synchronized int getMonitorId() {
		return monitor.getMonitorId();
	}

	/**
	 * Notify all registered listeners
	 */
	private void notifyListenersAboutStructureChange() {
		for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
			((GraphicTrendModelListener) en.nextElement())
					.structureChanged(this);
		}
	}

	/**
	 * Notify all registered listeners
	 */
	private void notifyListenersAboutConfigDataChange() {
		for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
			((GraphicTrendModelListener) en.nextElement())
					.configDataChanged(this);
		}
	}

	/**
	 * Notify all registered listeners
	 */
	private void notifyListenersAboutDataChange(long startTime, long endTime) {
		for (Enumeration en = listeners.elements(); en.hasMoreElements();) {
			((GraphicTrendModelListener) en.nextElement()).dataChanged(this,
					startTime, endTime);
		}
	}
}
