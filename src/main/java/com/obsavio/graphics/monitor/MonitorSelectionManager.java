/*
 * Holds the current selection, either one monitor or one multi-monitor filter and never both, and
 * broadcasts each change to registered listeners. The fields are written and read under the object
 * lock, while listeners are called outside it, in the caller's thread. The listener passed as
 * source is skipped, so a component that starts a selection is not notified of its own change.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.util.ListenerList;
import com.obsavio.util.filter.Filter;

import java.util.Enumeration;

public class MonitorSelectionManager implements MonitorSelectionListener, MultiMonitorSelectionListener {

    private Filter currentMultiMonitorFilter;

    private Monitor currentSingleMonitor;

    private final ListenerList monitorSelectionListeners = new ListenerList();

    public void addListener(MonitorSelectionListener listener) {
        this.monitorSelectionListeners.add(listener);

    }

    public void removeListener(MonitorSelectionListener listener) {
        this.monitorSelectionListeners.remove(listener);
    }

    /**
     * Setting a single monitor clears the filter; listeners receive the monitor as given, so a
     * null monitor reaches them as a cleared selection.
     */
    public void selectMonitor(Monitor monitor, boolean centered, Object source) {
        synchronized(this) {
            this.currentSingleMonitor = monitor;
            this.currentMultiMonitorFilter = null;
        } 
        Enumeration singleListener = this.monitorSelectionListeners.elements();
        while (singleListener.hasMoreElements()) {
            MonitorSelectionListener listener = (MonitorSelectionListener) singleListener.nextElement();
            if (listener != source) {
                listener.selectMonitor(monitor, centered, source);
            }
        }
    }

    /**
     * Listeners that handle only single selections get selectMonitor(null), which clears their
     * selection while a filter is active.
     */
    public void selectMultipleMonitors(Filter filter, Object source) {
        synchronized(this) {
            this.currentSingleMonitor = null;
            this.currentMultiMonitorFilter = filter;
        }    

        Enumeration multiListener = this.monitorSelectionListeners.elements();
        do {
            if (!multiListener.hasMoreElements()) {
                break;
            }
            MonitorSelectionListener listener = (MonitorSelectionListener) multiListener.nextElement();
            if (listener != source) {
                if (listener instanceof MultiMonitorSelectionListener) {
                    ((MultiMonitorSelectionListener) listener).selectMultipleMonitors(filter, source);
                } else {
                    listener.selectMonitor(null, false, source);
                }
            }
        }
        while (true);
    }

    /**
     * Synchronized like the writes, so a reader sees both fields from the same selection change.
     */
    public synchronized Filter getCurrentMultiMonitorFilter() {
        return this.currentMultiMonitorFilter;
    }

    public synchronized Monitor getCurrentMonitor() {
        return this.currentSingleMonitor;
    }

}
