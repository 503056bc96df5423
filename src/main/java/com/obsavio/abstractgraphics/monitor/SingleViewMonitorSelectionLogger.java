/*
 * Reports the selected monitor's id over a connection session. A report is sent on each selection
 * change. The current selection is sent again whenever the session becomes connected, so a
 * selection made while disconnected still reaches the other side.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorSelectionEvent;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.SessionEvent;
import com.obsavio.network.SessionListener;

public class SingleViewMonitorSelectionLogger
    implements MonitorSelectionListener, SessionListener {
  private final ConnectionSession session;
  private final MonitorSelectionManager manager;

  public SingleViewMonitorSelectionLogger(ConnectionSession session,
                                          MonitorSelectionManager manager) {
    this.session = session;
    this.manager = manager;
    manager.addListener(this);
    session.addSessionListener(this);
  }

  public void selectMonitor(Monitor monitor, boolean frozen, Object zoomContext) {
    reportMonitor(monitor);
  }

  private void reportMonitor(Monitor monitor) {
    // Nothing is sent without a monitor or while the session is disconnected. Send failures are
    // printed and swallowed, so selection handling continues.
    if (monitor != null && session != null && session.isConnected()) {
      try {
        session.send(new MonitorSelectionEvent(monitor.getMonitorId()));
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

  public void connectionStatusChanged(SessionEvent event) {
    // Only CONNECTED triggers a report, and every other session event type is ignored.
    switch (event.getType()) {
      case SessionEvent.CONNECTED:
        reportMonitor(manager.getCurrentMonitor());
        break;
    }
  }
}
