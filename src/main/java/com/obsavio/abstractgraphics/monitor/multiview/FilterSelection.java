/*
 * Keeps a sorted set of the monitors that the filter accepts, rebuilding it from the monitor
 * manager and notifying change listeners when the set's members change. Listeners on the monitor
 * manager, and on MyMonitors when one is given, are attached when the first change listener is
 * added and detached when the last one is removed. While attached, addition or removal status
 * events, and MyMonitors changes when the filter is a MyMonitorsFilter, schedule a recomputation
 * on the event queue. With no change listeners, getSelectedMonitors recomputes the set on every
 * call instead.
 */
package com.obsavio.abstractgraphics.monitor.multiview;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MonitorStatusEvent;
import com.obsavio.monitoring.MyMonitors;
import com.obsavio.monitoring.MyMonitorsFilter;
import com.obsavio.monitoring.MyMonitorsListener;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.DatexEventListener;
import com.obsavio.util.ListenerList;
import com.obsavio.util.filter.Filter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class FilterSelection implements MultiMonitorSelection {

    private final MyMonitors myMonitors;
    private final ListenerList listeners = new ListenerList();
    /**
     * Ordered and de-duplicated by the constructor's comparator, so two monitors that compare as
     * equal occupy one slot.
     */
    private final SortedSet currentMonitors;
    private final MonitorManager monitorManager;
    private final Filter filter;
    private final Object changeLock = new Object();
    /**
     * Guarded by changeLock and true only while addChangeListener registers its listeners, so
     * events fired during registration are dropped; the checkChanged call that follows covers
     * them.
     */
    private boolean initializing;

    private final DatexEventListener monitorListener = new DatexEventListener() {
        public void handleEvent(DatexEvent event) {

            synchronized (changeLock) {
                if (initializing) {
                    return;
                }
                if (event instanceof MonitorStatusEvent) {
                    final MonitorStatusEvent status = (MonitorStatusEvent) event;
                    // The status check runs on the event queue, and refresh queues another task,
                    // so checkChanged runs two event-queue turns after the event.
                    EventQueueTool.invokeLater(new Runnable() {
                        public void run() {
                            if (status.isAddition() || status.isRemoval()) {
                                refresh();
                            }
                        }
                    });
                }
            }
        }
    };

    private final MyMonitorsListener myMonitorsListener = new MyMonitorsListener() {
        public void myMonitorsChanged() {
            checkFilter();
        }

        public void myMonitorAdded(Monitor m) {
            checkFilter();
        }

        public void myMonitorRemoved(Monitor m) {
            checkFilter();
        }

        private void checkFilter() {
            // Only a MyMonitorsFilter is affected by changes to MyMonitors, so with any other
            // filter these callbacks do nothing.
            if (filter instanceof MyMonitorsFilter) {
                refresh();
            }
        }
    };

    public FilterSelection(MonitorManager monitorManager, MyMonitors myMonitors, Filter filter, Comparator comparator) {
        this.monitorManager = monitorManager;
        this.filter = filter;
        this.myMonitors = myMonitors;
        currentMonitors = Collections.synchronizedSortedSet(new TreeSet(comparator));
    }

    private void refresh() {
        EventQueueTool.invokeLater(new Runnable() {

            public void run() {
                checkChanged();
            }
        });
    }

    /**
     * Works in two passes. The first pass adds every accepted monitor and records it in filtered.
     * The second pass removes members that were not recorded. Example: the set holds {A,B} and the
     * manager yields A and C, both accepted; A is already present, C is added, B is removed, and
     * listeners are told once.
     */
    private void checkChanged() {
        boolean changed = false;
        Collection filtered = new ArrayList();
        for (Enumeration e = monitorManager.getAllMonitors(); e.hasMoreElements();) {
            Monitor m = (Monitor) e.nextElement();
            if (filter.accept(m)) {
                boolean added = currentMonitors.add(m);
                if (added) {
                    changed = true;
                }
                filtered.add(m);
            }
        }
        for (Iterator iter = currentMonitors.iterator(); iter.hasNext();) {
            Monitor m = (Monitor) iter.next();
            if (!filtered.contains(m)) {
                changed = true;
                iter.remove();
            }
        }
        if (changed) {
            // Listeners are called once per recomputation, after both passes, on the thread
            // running checkChanged.
            for (Enumeration e = listeners.elements(); e.hasMoreElements();) {
                MultiMonitorChangeListener l = (MultiMonitorChangeListener) e.nextElement();
                l.multiMonitorSelectionChanged(this);
            }
        }
    }

    public void addChangeListener(MultiMonitorChangeListener listener) {
        boolean wasEmpty = listeners.isEmpty();
        listeners.add(listener);
        // Only the first listener triggers registration; the finally block clears initializing
        // even if a registration call throws.
        if (wasEmpty) {
            synchronized (changeLock) {
                initializing = true;
            }
            try {
                monitorManager.addEventListener(monitorListener);
                if (myMonitors != null) {
                    myMonitors.addListener(myMonitorsListener);
                }
            } finally {
                synchronized (changeLock) {
                    initializing = false;
                }
            }
            // Brings the set up to date at once, so the new listener starts from current contents.
            checkChanged();
        }
    }

    /* (non-Javadoc)
     * @see com.obsavio.abstractgraphics.monitor.multiview.MultiMonitorSelection#getSelectedMonitors()
     */
    public Collection getSelectedMonitors() {
        // Without listeners no events keep the set current, so it is recomputed here; no one is
        // notified because the listener list is empty. The live set is returned, not a copy.
        if (listeners.isEmpty()) {
            checkChanged();
        }
        return currentMonitors;
    }

    public void removeChangeListener(MultiMonitorChangeListener listener) {
        listeners.remove(listener);
        // After the last listener leaves, updates stop and getSelectedMonitors falls back to
        // recomputing on demand.
        if (listeners.isEmpty()) {
            monitorManager.removeEventListener(monitorListener);
            if (myMonitors != null) {
                myMonitors.removeListener(myMonitorsListener);
            }
        }
    }
}
