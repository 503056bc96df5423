/*
 * Selection entry that never matches a monitor and only carries a description, which it returns as
 * its monitor name for the placeholder monitor.
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.monitoring.Monitor;

public class InvalidMonitorEntry extends MonitorSelectionEntry {
    private static final long serialVersionUID = 5285190853750058766L;

    private final String desc;

    public InvalidMonitorEntry(String desc) {
        this.desc = desc;
    }

    protected boolean doMatch(Monitor mon) {
        return false;
    }

    public String getMonitorName() {
        return desc;
    }
}
