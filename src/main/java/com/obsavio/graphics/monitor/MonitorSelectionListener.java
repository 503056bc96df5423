package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;

/**
 * Listeners receive a null monitor when a multi-monitor selection replaces a single one.
 */
public interface MonitorSelectionListener {

    /**
     * single monitor has been selected
     */
    void selectMonitor(Monitor monitor, boolean centered, Object source);

}
