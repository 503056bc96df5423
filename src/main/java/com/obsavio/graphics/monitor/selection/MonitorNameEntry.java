/*
 * Selection entry that matches a monitor whose name equals the given name exactly, case included;
 * the same name is the display name while unmatched.
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.monitoring.Monitor;

public class MonitorNameEntry extends MonitorSelectionEntry {
    private static final long serialVersionUID = 1809178131533260433L;

    private final String monitorName;

    public MonitorNameEntry(String monitorName) {
        this.monitorName = monitorName;
    }

    protected boolean doMatch(Monitor mon) {
        return monitorName.equals(mon.getName());
    }

    public String getMonitorName() {
        return monitorName;
    }
}
