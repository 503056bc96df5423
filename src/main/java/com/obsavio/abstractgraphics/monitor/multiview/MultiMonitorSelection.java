/*
 * Source of the monitors to show, with registration for listeners that are told when the monitors
 * change.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import java.util.Collection;

public interface MultiMonitorSelection {
	
	/**
	 * @return the collection of selected monitors
	 */
	Collection getSelectedMonitors();

	void addChangeListener(MultiMonitorChangeListener listener);

	void removeChangeListener(MultiMonitorChangeListener listener);
}
