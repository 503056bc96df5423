/*
 * Turns multi-monitor selections from a MonitorSelectionManager into MultiMonitorSelection objects
 * and hands them to a client. A MultiMonitorFilter becomes a fixed list of its monitors, and any
 * other filter becomes a filter-based selection drawn from the monitor manager and the user's
 * monitors in the given order. Single-monitor selections are ignored.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.graphics.monitor.MultiMonitorSelectionListener;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MultiMonitorFilter;
import com.obsavio.monitoring.MyMonitors;
import com.obsavio.util.filter.Filter;

import java.util.Comparator;

public class SelectionConverter {

	private final MultiMonitorSelectionListener monitorSelectionListener = new MultiMonitorSelectionListener() {
		// Selecting one monitor does not change the multi-view selection.
		public void selectMonitor(Monitor monitor, boolean selected, Object source) { }
		public void selectMultipleMonitors(Filter filter, Object source) {
			if (filter instanceof MultiMonitorFilter) {
				client.setSelection(new ListSelection(((MultiMonitorFilter)filter).getMonitors()));
			} else {
				client.setSelection(new FilterSelection(monitorManager, myMonitors, filter, order));
			}
		}
	};
	private final MultiMonitorSelectable client;
	private final MonitorManager monitorManager;
	private final MyMonitors myMonitors;
	private final MonitorSelectionManager selectionManager;
	private final Comparator order;
	
	public SelectionConverter(
			MultiMonitorSelectable client,
			MonitorManager monitorManager,
			MyMonitors myMonitors,
			MonitorSelectionManager selectionManager,
			Comparator order) {
		this.client = client;
		this.monitorManager = monitorManager;
		this.myMonitors = myMonitors;
		this.selectionManager = selectionManager;
		this.order = order;
		// The listener is registered during construction, so every later multi-select is forwarded
		// to the client.
		selectionManager.addListener(monitorSelectionListener);
	}
}
