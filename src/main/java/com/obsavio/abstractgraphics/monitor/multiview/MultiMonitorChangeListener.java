/*
 * Callback that receives the selection whose monitors changed.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

public interface MultiMonitorChangeListener {

	public void multiMonitorSelectionChanged(MultiMonitorSelection selection);
}
