/*
 * Fixed selection that returns the collection it was built with; the listener methods do nothing
 * because it never reports changes.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import java.util.Collection;

public class ListSelection implements MultiMonitorSelection {
	
	private final Collection monitors;

	public ListSelection(Collection monitors) {
		this.monitors = monitors;
	}

	public void addChangeListener(MultiMonitorChangeListener listener) {
	}

	public void removeChangeListener(MultiMonitorChangeListener listener) {	
	}

	public Collection getSelectedMonitors() {
		return monitors;
	}
}
