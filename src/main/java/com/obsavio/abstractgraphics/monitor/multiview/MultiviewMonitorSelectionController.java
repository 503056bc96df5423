/*
 * Receives the ordered monitor list a multi-view should display.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.util.PureVector;

public interface MultiviewMonitorSelectionController {
	public void setMonitors(PureVector pv);
}
