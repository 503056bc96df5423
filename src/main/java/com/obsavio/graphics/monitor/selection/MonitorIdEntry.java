/*
 * Selection entry that matches the monitor whose numeric id equals the given id; its display name
 * is the id after "#", e.g. "#42".
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.monitoring.Monitor;

public class MonitorIdEntry extends MonitorSelectionEntry {
    private static final long serialVersionUID = -8069340131014716256L;

    private final int monitorId;

    public MonitorIdEntry(int monitorId) {
        this.monitorId = monitorId;
    }

    protected boolean doMatch(Monitor mon) {
        return mon.getMonitorId() == monitorId;
    }

    public String getMonitorName() {
        return "#" + monitorId;
    }
}
