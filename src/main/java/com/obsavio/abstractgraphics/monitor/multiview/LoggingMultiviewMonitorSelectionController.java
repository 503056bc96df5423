/*
 * Wraps another selection controller, passing each monitor list on to it and sending a
 * MultiViewSelectionEvent over the session when a non-empty list is set while the multiview is
 * shown. Ancestor events on the multiview set the visible flag, and showing the view again resends
 * the current list.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.monitoring.MultiViewSelectionEvent;
import com.obsavio.network.ConnectionSession;
import com.obsavio.util.PureVector;

import java.io.IOException;

import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public class LoggingMultiviewMonitorSelectionController implements MultiviewMonitorSelectionController{

	private final MultiviewMonitorSelectionController controller; 
	private final ConnectionSession session;
	private final MultiView multiview; 
	private boolean visible;
	private PureVector monitors;

	public LoggingMultiviewMonitorSelectionController(MultiviewMonitorSelectionController controller, ConnectionSession session, MultiView multiview) {
		this.controller = controller;
		this.session = session;
		this.multiview = multiview;
		multiview.addAncestorListener(new AncestorListener() {

			public void ancestorRemoved(AncestorEvent arg0) {
				visible = false;
			}

			public void ancestorMoved(AncestorEvent arg0) {
			}

			public void ancestorAdded(AncestorEvent arg0) {
				visible = true;
				checkAndLog();
			}

			
		});
	}

	public void setMonitors(PureVector monitors) {
		controller.setMonitors(monitors);
		this.monitors = monitors;
		checkAndLog();
	}

	/**
	 * An IOException from send is swallowed, so a failed send neither stops the selection nor
	 * reaches the caller.
	 */
	private void checkAndLog() {
		try {
			// Sends only when a list has been set, it holds at least one monitor, and the view is
			// visible.
			if (monitors != null && monitors.size() > 0 && visible) {
				session.send(new MultiViewSelectionEvent(monitors));
			}
		} catch (IOException e) {
		}
	}
}
