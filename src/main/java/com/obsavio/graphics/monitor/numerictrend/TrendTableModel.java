/*
 * Keeps a time-ordered table of trend rows for one monitor and serves it to Swing as a table model
 * whose columns are TrendTableColumn objects chosen by setPage. activate fills the table with
 * empty rows covering the monitor's trend window, subscribes to configuration parameters, and
 * sends a download request and an update request to the TrendProvider. Packets answering either
 * request reach the controller listener, which merges their events into the rows on the event
 * queue and notifies Swing and TrendTableModelListener objects. A change to the trend hours or the
 * database start time, or an invalidation event, rebuilds everything through deactivation followed
 * by activation. The model's own lock guards rows and requests, while formatted cell values are
 * cached until the next change.
 */
package com.obsavio.graphics.monitor.numerictrend;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.monitor.TrendPage;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.parameters.CaseParameters;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.monitoring.trend.CaseStartTrigger;
import com.obsavio.monitoring.trend.SingleTrendEvent;
import com.obsavio.monitoring.trend.SteadyTrigger;
import com.obsavio.monitoring.trend.TrendDownloadPacket;
import com.obsavio.monitoring.trend.TrendDownloadRequest;
import com.obsavio.monitoring.trend.TrendDownloadStatusEvent;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.monitoring.trend.TrendEventBackedWithConfigurationData;
import com.obsavio.monitoring.trend.TrendInvalidationEvent;
import com.obsavio.monitoring.trend.TrendListener;
import com.obsavio.monitoring.trend.TrendProvider;
import com.obsavio.monitoring.trend.TrendUpdateRequest;
import com.obsavio.resource.Texts;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.IntegerHashtable;
import com.obsavio.util.ListenerList;
import com.obsavio.util.LogManager;
import com.obsavio.util.TimeUtil;
import com.obsavio.util.parameter.ModifiableParameterContainer;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.ParameterContainerImpl;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class TrendTableModel extends AbstractTableModel implements Subscriber,
		DatexEventListener {


	/**
	 * Reacts only to a monitor deactivation, and defers the deactivate to the event queue so rows
	 * are cleared on the same thread that reads them.
	 */
	public void handleEvent(DatexEvent e) {

		if (e instanceof MonitorStatusEvent) {
			MonitorStatusEvent evt = (MonitorStatusEvent) e;

			if (evt.isDeactivation()) {
				EventQueueTool.invokeLater(new Runnable() {
					public void run() {

						TrendTableModel.this.deactivate();
					}
				});
			}
		}
	}

	/**
	 * Receives provider callbacks and hands all work to the event queue, where it checks that the
	 * model is still active for the same monitor before touching the rows.
	 */
	private final TrendListener controller = new TrendListener() {

		public void handle(final TrendDownloadPacket packet) {
			EventQueueTool.invokeLater(new Runnable() {
				public void run() {
					boolean changeOccurred = false;
					synchronized (TrendTableModel.this) {
						if (active) {
							if (monitor != null
									&& packet.getMonitorId() == monitor
											.getMonitorId()) {
								// A packet counts only if its local request id matches the current
								// download or update request, so packets from requests already
								// cancelled by a deactivation are dropped.
								boolean download =
										downloadRequest != null
												&& downloadRequest
														.getLocalRequestId() == packet
														.getLocalRequestId();

								boolean update =
										updateRequest != null
												&& updateRequest
														.getLocalRequestId() == packet
														.getLocalRequestId();

								if (download || update) {

									Enumeration e = packet.getTrendEvents();

									while (e.hasMoreElements()) {
										TrendEvent evt = (TrendEvent) e.nextElement();
										TrendTableModel.this.put(evt);

									}
									changeOccurred = true;
								}
							}
						}
					}
					// Notification happens after the model lock is released, so listeners run
					// without the lock held; the changed range is the packet's start and end time.
					if (changeOccurred) {
						changeOccurred(packet.getStartTime(),
								packet.getEndTime());
					}
				}

			});

		}

		// Download status events are not acted on.
		public void handle(TrendDownloadStatusEvent event) {
		}

		public void handle(final TrendInvalidationEvent event) {
			EventQueueTool.invokeLater(new Runnable() {
				public void run() {
					ReactivationEvent reactivator = null;

					synchronized (TrendTableModel.this) {
						Monitor m = monitor;
						if (active) {
							if (m != null
									&& event.getMonitorId() == m.getMonitorId()) {
								// An invalidation from the current monitor rebuilds the table from
								// scratch by deactivating and activating the same monitor again.
								reactivator = doReactivate();

							}
						}
					}

					// A successful new activation gets a full refresh with a structure notice; a
					// deactivation alone only refreshes the table data.
					if (reactivator != null) {
						if (reactivator.isNewModelActivated()) {
							changeOccurred();
						} else if (reactivator.isOldModelDeactivated()) {
							fireTableDataChanged();
						}

					}
				}
			});

		}

	};

	private final Logger logger = LogManager.getLogger(this);
	private Monitor monitor;
	private boolean active;
	private int interval;
	private ModifiableParameterContainer trendParameters = new ParameterContainerImpl();
	private ModifiableParameterContainer configParameters = new ParameterContainerImpl();
	/**
	 * Rows in ascending time order; eventIndex maps each row's time to its position and must be
	 * rewritten whenever rows shift.
	 */
	private final Vector events = new Vector();
	private final Vector columns = new Vector();
	private Vector triggers = new Vector();
	private final TrendProvider provider;
	private final IntegerHashtable eventIndex = new IntegerHashtable();
	/**
	 * Formatted cell values keyed by row * 1000000 + column, so row 3, column 2 gives 3000002; the
	 * cache is cleared on every data change.
	 */
	private final Map stringCache = new ConcurrentHashMap(1000);
	private TrendUpdateRequest updateRequest;
	private TrendDownloadRequest downloadRequest;
	private SteadyTrigger minuteTrigger;
	private final TrendTableTimeColumn timeColumn;

	/**
	 * Pending affected range merged into the next ranged change notice, then reset to zero.
	 */
	private long firstAffectedTime;
	private long lastAffectedTime;
	private final NumericTrendFactory factory;
	/**
	 * Passed to the next download request only; changing it does not alter a request already sent.
	 */
	private volatile long focusAreaFirstTime;
	private volatile long focusAreaLastTime;
	private volatile int hours;
	/**
	 * Trend hours and database start time read at activation; parameterValueChanged compares new
	 * values against them to decide on a rebuild.
	 */
	private volatile long phdbStartTime;

	public void setFocusArea(long startTime, long endTime) {
		focusAreaFirstTime = startTime;
		focusAreaLastTime = endTime;
	}

	public TrendTableModel(int interval, TrendProvider contr,
			NumericTrendFactory factory, Texts texts) {
		super();
		timeColumn = new TrendTableTimeColumn(texts);
		this.interval = interval;
		this.provider = contr;
		this.factory = factory;
		// The constructor sets a 15-minute trigger, so minuteTrigger is never null after
		// construction.
		setTriggerIntervalMinutes(15);
	}

	/**
	 * Rebuilds the trigger list only when the interval changes: the steady minute trigger first,
	 * then the factory's triggers, then a case-start trigger. An active monitor is deactivated and
	 * activated again so its requests carry the new triggers.
	 */
	public synchronized void setTriggerIntervalMinutes(
			int triggerIntervalMinutes) {
		if (minuteTrigger == null
				|| triggerIntervalMinutes != minuteTrigger
						.getTriggerIntervalMinutes()) {

			Monitor m = this.monitor;
			if (m != null) {
				deactivate();
			}
			minuteTrigger = new SteadyTrigger(triggerIntervalMinutes);
			triggers = new Vector();
			triggers.addElement(minuteTrigger);
			Enumeration e = factory.getTriggers();
			while (e.hasMoreElements()) {
				triggers.addElement(e.nextElement());
			}
			triggers.addElement(new CaseStartTrigger());
			if (m != null) {
				activate(m);
			}
		}
	}

	public synchronized int getTriggerIntervalMinutes() {
		return minuteTrigger.getTriggerIntervalMinutes();
	}

	/**
	 * Returns 0 for an empty table, otherwise the time of the first row.
	 */
	public long getStartTime() {
		if (events.isEmpty()) {
			return 0;
		}
		TrendEvent evt = (TrendEvent) events.elementAt(0);
		if (evt != null) {
			return evt.getTime();
		}
		return 0;
	}

	public long getEndTime() {
		synchronized (this) {
			if (events.isEmpty()) {
				return 0;
			}
			return ((TrendEvent) events.lastElement()).getTime();
		}
	}

	/**
	 * Gets index in table with given time
	 * 
	 * @param time
	 *            Time to search
	 * @return Index, if found. If not found, -1
	 */
	public int getIndex(long time) {
		return eventIndex.get(time);
	}

	/**
	 * Lookup for a an event with given time. Return index of the event in the
	 * event table. If not found, return index where the event would be, if
	 * inserted to table.
	 * 
	 * @param time
	 *            Time to look up
	 */
	public synchronized int getNearestIndex(long time) {
		int i = getIndex(time);

		if (i >= 0) {
			return i;
		}
		// here we know time is not in the table
		if (time < getStartTime() || time > getEndTime()) {
			// Times outside the first and last row are rejected rather than given an index at
			// either end.
			return -1;
		}

		// binary search
		int i0 = 0;
		int i1 = getRowCount();

		while (i1 > i0 + 1) {
			// here t0 <= time <= t1

			i = (i1 + i0) / 2;

			TrendEvent evt = getTrendEventAt(i);

			long t = evt.getTime();
			if (t == time) {
				return i;
			}
			if (t > time) {
				i1 = i;
			} else {
				i0 = i;
			}
		}

		// i1 is the first row whose time is above the searched time.
		return i1;
	}

	public TrendEvent getTrendEventAt(int i) {
		return (TrendEvent) events.elementAt(i);
	}

	public Monitor getMonitor() {
		return monitor;
	}

	/**
	 * Adds one incoming event. There are four cases: merge it into an existing row with the same
	 * time, append it after the last row with empty rows filling the gap, prepend it before the
	 * first row, or insert it in the middle. Every case keeps eventIndex in step with events.
	 */
	private void put(TrendEvent event) {
		long time = event.getTime();

		int index = eventIndex.get(time);

		long lastTime = getEndTime();

		TrendEvent ev = createConfigurationBackedTrendEvent(event);

		if (index >= 0) {
			TrendEvent old = (TrendEvent) events.elementAt(index);
			Enumeration e = ev.getParameters();

			while (e.hasMoreElements()) {
				Parameter p = (Parameter) e.nextElement();
				Object oldValue = old.getValue(p);
				Object newValue = ev.getValue(p);
				Object defaultValue = p.getDefaultValue();

				// Only values that are present and not the parameter's default overwrite the
				// existing row, so an empty update cannot erase data already shown.
				if (newValue != null && !newValue.equals(defaultValue)) {
					if (oldValue == null || !newValue.equals(oldValue)) {
						old.putValue(p, ev.getValue(p));
					}
				}
			}
		} else if (time > lastTime) {
			// empty rows here

			if (lastTime > 0) {
				Monitor m = getMonitor();

				int mId = m.getMonitorId();
				long interval = getTriggerIntervalMillis();

				// Gap filling uses the trigger interval. Example with a 15-minute interval, a last
				// row at 10:00 and an event at 10:45: ceil gives 10:00, which equals lastTime, so
				// it becomes 10:15. Empty rows go in at 10:15 and 10:30, and the event follows at
				// 10:45.
				time = TimeUtil.ceil(lastTime, interval);
				if (time == lastTime) {
					time += interval;
				}

				while (time < event.getTime()) {
					addEmptyRow(mId, events.size(), time);
					time += interval;
				}

			}

			events.addElement(ev);
			index = events.size() - 1;
			eventIndex.put(event.getTime(), index);

		} else if (time < getStartTime()) {
			// Prepending shifts every row, so the whole index is rebuilt from 0.
			events.insertElementAt(ev, 0);
			// order changed

			updateIndex(0);

		} else {
			// insert

			long dt = (time - getStartTime()) % interval;

			if (dt != 0) {
				logger.error("TrendTableModel Internal error: event time deviation "
								+ dt);

			} else {

				int i = getNearestIndex(time);

				if (i < 0) {
					logger.error("TrendTableModel Internal error: getNearestIndex failed");
				} else {
					events.insertElementAt(ev, i);

					// order changed

					updateIndex(i);
				}
			}
		}
	}

	/**
	 * Wraps the event with the current monitor and configuration parameter container, so cells can
	 * read configuration values through the row.
	 */
	private TrendEvent createConfigurationBackedTrendEvent(TrendEvent ev) {
		return new TrendEventBackedWithConfigurationData(ev, monitor,
				configParameters);
	}

	private void updateIndex(int from) {
		int last = events.size();
		for (int i = from; i < last; i++) {
			TrendEvent evt = getTrendEventAt(i);
			eventIndex.put(evt.getTime(), i);
		}
	}

	/**
	 * Rebuilds the columns with the time column always first and collects the parameters each
	 * column needs; unknown column names are logged and skipped. Subscriptions and requests are
	 * built from these containers in doActivate, so a new page reaches them at the next
	 * activation.
	 */
	public synchronized void setPage(TrendPage page) {

		columns.removeAllElements();
		columns.addElement(timeColumn);
		trendParameters = new ParameterContainerImpl();
		configParameters = new ParameterContainerImpl();
		if (page != null) {
			Enumeration e = page.getContents();
			while (e.hasMoreElements()) {
				String name = (String) e.nextElement();
				TrendTableColumn column = factory.getTrendColumn(name);

				if (column != null) {
					addColumn(column);
				} else {
					logger.error("Column not found: " + name);
				}
			}
		}
		fireTableStructureChanged();
	}

	private void addColumn(TrendTableColumn column) {
		columns.addElement(column);
		Enumeration e = column.getRequiredTrendParameters();

		while (e.hasMoreElements()) {
			Parameter p = (Parameter) e.nextElement();
			trendParameters.addParameter(p);
		}

		e = column.getRequiredConfigurationParameters();

		while (e.hasMoreElements()) {
			Parameter p = (Parameter) e.nextElement();
			configParameters.addParameter(p);
		}
	}

	/**
	 * Unlike setPage, this also removes the time column, leaving no columns at all.
	 */
	public synchronized void removeAllColumns() {
		columns.removeAllElements();
		trendParameters = new ParameterContainerImpl();
		configParameters = new ParameterContainerImpl();
		fireTableStructureChanged();
	}

	public TrendTableColumn getColumn(int idx) {
		return (TrendTableColumn) columns.elementAt(idx);
	}

	/**
	 * Precondition: either no monitor is set or it is the same monitor; doActivate meets this by
	 * deactivating first.
	 */
	private void initializeTable(Monitor m) {
		if (monitor != null && m != monitor) {
			throw new IllegalArgumentException("Must not be called while active");
		}
		int mId = m.getMonitorId();

		int hours = MonitorInfoParameters.TREND_HOURS.getInt(m);
		int minutes = minuteTrigger.getTriggerIntervalMinutes();
		// The row step is the trigger interval in milliseconds, and the local variable shadows the
		// interval field.
		int interval = minutes * 60 * 1000;

		long time = TimeUtil.floor(m.getMonitorTime(), interval);
		// Example with a 15-minute interval and 2 trend hours: the monitor time is floored to a
		// quarter hour and start is 2 hours earlier, giving 9 rows including both ends.
		long start = time - hours * 3600 * 1000;
		int rowIndex = 0;
		events.removeAllElements();

		long phdb = CaseParameters.PHDB_START_TIME.getLong(m);
		// If the database start falls inside the window, the first row is moved there. A start of
		// 10:07:30 floors to 10:07; the grid then begins at 10:15, and an extra row at 10:07 goes
		// first.
		if (phdb > start) {
			long begin = TimeUtil.floor(phdb, 60000L);
			if (begin > start) {
				start = TimeUtil.ceil(begin, interval);
				if (start > begin) {
					addEmptyRow(mId, rowIndex++, begin);
				}
			}
		}

		while (start <= time) {
			addEmptyRow(mId, rowIndex++, start);
			start += interval;
		}
	}

	/**
	 * The caller passes events.size() as rowIndex, so the index entry matches the appended
	 * position.
	 */
	private void addEmptyRow(int mId, int rowIndex, long start) {
		TrendEvent ev = new SingleTrendEvent(mId, interval, start);
		events.addElement(createConfigurationBackedTrendEvent(ev));
		eventIndex.put(start, rowIndex);
	}

	/**
	 * Reports what a reactivation did so the caller can pick the notification after leaving the
	 * lock.
	 */
	private class ReactivationEvent {
		private final boolean oldModelDeactivated;
		private final boolean newModelActivated;

		public ReactivationEvent(boolean old, boolean newModel) {
			oldModelDeactivated = old;
			newModelActivated = newModel;
		}

		public boolean isOldModelDeactivated() {
			return oldModelDeactivated;
		}

		public boolean isNewModelActivated() {
			return newModelActivated;
		}
	}

	private final ReactivationEvent doReactivate() {
		boolean oldDeactivated = false;
		boolean newActivated = false;
		synchronized (this) {
			if (active && monitor != null) {
				// The monitor is captured before doDeactivate sets the field to null.
				Monitor monitor = this.monitor;
				oldDeactivated |= doDeactivate();
				newActivated |= doActivate(monitor);
			}
		}
		return new ReactivationEvent(oldDeactivated, newActivated);
	}

	/**
	 * Does nothing if this monitor is already active. Otherwise it deactivates any previous
	 * monitor, builds the empty rows, subscribes, and sends a download request covering the rows
	 * plus one trigger interval, along with an update request for later data. A null monitor
	 * leaves the model marked active with nothing requested, and the method returns false.
	 */
	private boolean doActivate(Monitor m) {
		boolean activated = false;

		synchronized (this) {
			if (m != monitor || !active) {

				// attempt to activate something when something is already
				// activated
				deactivate();
				monitor = m;
				active = true;
				if (m != null) {
					m.addStatusListener(this);
					initializeTable(m);
					int monitorId = m.getMonitorId();
					Enumeration e = configParameters.getParameters();

					while (e.hasMoreElements()) {
						Parameter p = (Parameter) e.nextElement();
						m.subscribe(p, this);
					}

					hours = MonitorInfoParameters.TREND_HOURS.getInt(m);
					phdbStartTime = CaseParameters.PHDB_START_TIME.getLong(m);

					m.subscribe(MonitorInfoParameters.TREND_HOURS, this);
					m.subscribe(CaseParameters.PHDB_START_TIME, this);

					downloadRequest = new TrendDownloadRequest(monitorId,
							interval, getStartTime(), getEndTime()
									+ getTriggerIntervalMillis(),
							trendParameters, triggers);

					downloadRequest.setFocusArea(focusAreaFirstTime,
							focusAreaLastTime);

					provider.requestTrendDownload(downloadRequest, controller);
					updateRequest = new TrendUpdateRequest(monitorId, interval,
							trendParameters, triggers);

					provider.requestTrendUpdate(updateRequest, controller);

					activated = true;
				}
			}
		}

		return activated;
	}

	/**
	 * Listeners are notified only when an activation actually happened.
	 */
	public void activate(Monitor m) {
		if (doActivate(m)) {
			changeOccurred();
		}
	}

	public void deactivate() {
		if (doDeactivate()) {
			fireTableDataChanged();
		}
	}

	private void reactivate() {
		ReactivationEvent reactivator = doReactivate();

		if (reactivator.isNewModelActivated()) {
			changeOccurred();
		} else if (reactivator.isOldModelDeactivated()) {
			fireTableDataChanged();
		}
	}

	/**
	 * Example: the default 15 minutes gives 900000.
	 */
	public int getTriggerIntervalMillis() {
		return getTriggerIntervalMinutes() * 60000;
	}

	/**
	 * Returns true only if an active monitor was released. The finally block clears monitor and
	 * active even if a removal or cancel call throws.
	 */
	private boolean doDeactivate() {
		boolean deactivated = false;
		synchronized (this) {
			if (monitor != null && active) {

				active = false;
				events.removeAllElements();
				eventIndex.clear();
				provider.removeListener(controller);
				try {
					monitor.removeStatusListener(this);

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

					Enumeration e = configParameters.getParameters();

					while (e.hasMoreElements()) {
						Parameter p = (Parameter) e.nextElement();
						monitor.unsubscribe(p, this);
					}
					monitor.unsubscribe(MonitorInfoParameters.TREND_HOURS, this);
					monitor.unsubscribe(CaseParameters.PHDB_START_TIME, this);
				} finally {
					monitor = null;
					active = false;
				}
				deactivated = true;
			}
		}
		return deactivated;
	}

	public Enumeration getTrendTableColumns() {
		return columns.elements();
	}

	// Table model

	public int getColumnCount() {
		return columns.size();
	}

	public int getRowCount() {
		return events.size();
	}

	public TrendTableTimeColumn getTimeColumn() {
		return timeColumn;
	}

	/**
	 * Returns null while no monitor is set; otherwise the value is computed once per cell and
	 * served from stringCache until the next change.
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		if (monitor != null) {
			Integer key = new Integer(columnIndex + rowIndex * 1000000);
			synchronized (stringCache) {
				Object s = stringCache.get(key);

				if (s == null) {
					s = getColumn(columnIndex).getValue(
							getTrendEventAt(rowIndex), monitor);
					stringCache.put(key, s);
				}

				return s;
			}
		}

		return null;
	}

	/**
	 * Header text is computed from the monitor's configuration values, and an empty name is
	 * returned while inactive.
	 */
	public String getColumnName(int column) {
		if (monitor != null) {
			return getColumn(column).getHeaderText(monitor);
		}
		return "";
	}

	public void removeTableModelListener(TableModelListener l) {
		super.removeTableModelListener(l);
	}

	public void addTableModelListener(TableModelListener l) {
		super.addTableModelListener(l);
	}

	// End of table model

	private final ListenerList trendTableListeners = new ListenerList();

	public void addTrendTableListener(TrendTableModelListener l) {
		trendTableListeners.add(l);
	}

	public void removeTrendTableListener(TrendTableModelListener l) {
		trendTableListeners.remove(l);
	}

	private void changeOccurred() {
		synchronized (stringCache) {
			stringCache.clear();
		}
		fireTableDataChanged();
		notifyListenersAboutStructureChange();
	}

	/**
	 * Widens the given range with any pending affected range, so an earlier pending start or a
	 * later pending end wins.
	 */
	private void changeOccurred(long start, long end) {
		synchronized (stringCache) {
			stringCache.clear();
		}

		synchronized (this) {
			if (firstAffectedTime != 0 && start >= firstAffectedTime) {
				start = firstAffectedTime;
			}

			if (end < lastAffectedTime) {
				end = lastAffectedTime;
			}

			firstAffectedTime = 0;
			lastAffectedTime = 0;
		}

		fireTableDataChanged();
		notifyListenersAboutDataChange(start, end);

	}

	private void notifyListenersAboutDataChange(long first, long last) {
		Enumeration e = trendTableListeners.elements();

		while (e.hasMoreElements()) {
			TrendTableModelListener listener = (TrendTableModelListener) e
					.nextElement();

			listener.dataChanged(this, first, last);
		}
	}

	private void notifyListenersAboutStructureChange() {
		Enumeration e = trendTableListeners.elements();

		while (e.hasMoreElements()) {
			TrendTableModelListener listener = (TrendTableModelListener) e
					.nextElement();

			listener.structureChanged(this);
		}
	}

	/**
	 * Changes to the trend hours or database start time alter the row range, so they trigger a
	 * full rebuild; any other parameter change, or an unchanged value, only refreshes the cells.
	 */
	public void parameterValueChanged(Subject l, Parameter param) {

		if (param == CaseParameters.PHDB_START_TIME) {
			long time = CaseParameters.PHDB_START_TIME.getLong(l);
			if (time != phdbStartTime) {

				EventQueueTool.invokeLater(new Runnable() {

					public void run() {
						reactivate();

					}
				});
				return;
			}
		} else if (param == MonitorInfoParameters.TREND_HOURS) {
			int hours = MonitorInfoParameters.TREND_HOURS.getInt(l);

			if (hours != this.hours) {
				EventQueueTool.invokeLater(new Runnable() {
					public void run() {
						reactivate();

					}
				});
				return;
			}
		}

		EventQueueTool.invokeLater(new Runnable() {

			public void run() {
				changeOccurred();

			}
		});
	}

}
