package com.obsavio.monitoring;

import java.awt.EventQueue;

/**
 * The monitor list the relay server announces to a client: network ICU with Bed 1 (1001) and
 * Bed 2 (1002) active and Bed 3 (1003) inactive, told to a fresh MonitorManager.
 */
public class IcuMonitors {

    public static MonitorManager create() {
        NetworkImpl icu = new NetworkImpl(NetworkStatusEvent.generateNetworkId("ICU"), null);
        icu.setName("ICU");
        icu.setActive(true);
        MonitorManager manager = new MonitorManager();
        manager.handleEvent(NetworkStatusEvent.add(icu));
        manager.handleEvent(NetworkStatusEvent.activate(icu));
        for (int i = 1; i <= 3; i++) {
            MonitorImpl monitor = MonitorImpl.createMonitorImplementation(1000 + i, icu.getNetworkId(), icu);
            monitor.setName("Bed " + i);
            manager.handleEvent(MonitorStatusEvent.add(monitor));
            if (i < 3)
                manager.handleEvent(MonitorStatusEvent.activate(monitor));
        }
        return manager;
    }

    /** Waits until the event queue has run what was posted before (twice, for work posted from there). */
    public static void flushEvents() throws Exception {
        for (int i = 0; i < 2; i++) {
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
        }
    }
}
