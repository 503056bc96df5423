/*
 * Turns selection parameters or received requests into arrays of MonitorSelectionEntry, matches
 * them against every monitor of the MonitorManager, and dispatches the resulting monitors to the
 * MonitorSelectionManager on the event queue. setSelection runs a first match that dispatches its
 * result. While some entry is unmatched or rematchable, a clock listener repeats the matching on
 * each tick and dispatches only when a match changed. A selectMonitor call delivered to the
 * registered selection listener stops this polling, and unmatched entries are dispatched as
 * placeholder monitors with UNKNOWN_MONITOR_ID.
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.graphics.EventQueueTool;
import com.obsavio.graphics.monitor.MonitorSelectionListener;
import com.obsavio.graphics.monitor.MonitorSelectionManager;
import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.MonitorImpl;
import com.obsavio.monitoring.MonitorManager;
import com.obsavio.monitoring.MultiMonitorFilter;
import com.obsavio.monitoring.NetworkImpl;
import com.obsavio.monitoring.parameters.MonitorInfoParameters;
import com.obsavio.network.ConnectionSession;
import com.obsavio.network.MessageHandler;
import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;
import com.obsavio.util.Configuration;
import com.obsavio.util.LogManager;
import com.obsavio.util.config.BasicStringToObjectMapping;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class MonitorSelectionHelper {
    /**
     * Each clock tick re-runs matching; the listener is registered only while a selection is
     * unfinished and a manager exists.
     */
    private ClockListener clockListener = new ClockListener() {
        public void clockOccurred() {
            checkMatch();
        }
    };

    /**
     * Registered with the manager in the constructor and passed as the source of every dispatch;
     * any selection it is told of ends the polling, so a later match cannot replace it.
     */
    private MonitorSelectionListener monitorSelectionListener = new MonitorSelectionListener() {
        public void selectMonitor(Monitor monitor, boolean alarmLimits, Object source) {
            cancelSelection();
        }
    };

    private final Clock clock;

    private final MonitorManager monitorManager;
    private final MonitorSelectionManager monitorSelectionManager;

    /**
     * Null until the first selection; an empty array stands for a request with no monitors.
     */
    private MonitorSelectionEntry[] currentSelection;
    /**
     * True when every entry had a monitor at the last findMonitors run.
     */
    private boolean allMatched;
    /**
     * True once no entry is unmatched or rematchable, or the selection was cancelled; this ends
     * polling.
     */
    private boolean finished;

    private boolean multiviewSelection;

    public MonitorSelectionHelper(MonitorManager monitorManager, MonitorSelectionManager monitorSelectionManager) {
        this.clock = Clock.getClock();
        this.monitorManager = monitorManager;
        this.monitorSelectionManager = monitorSelectionManager;
        if (monitorSelectionManager != null)
            monitorSelectionManager.addListener(monitorSelectionListener);
    }

    /**
     * The finished flag keeps the listener from being removed twice.
     */
    private synchronized void cancelSelection() {
        if (!finished) {
            clock.removeClockListener(clockListener);
            finished = true;
        }
    }

    /**
     * match(false) dispatches only on new matches; in that case findMonitors may set finished, and
     * then the listener removes itself.
     */
    private synchronized void checkMatch() {
        if (!finished) {
            match(false);
            if (finished)
                clock.removeClockListener(clockListener);
        }
    }

    /**
     * More than one entry is only allowed in multiview mode. The old selection's polling stops
     * before the state is reset for the new one.
     */
    private synchronized void setSelection(MonitorSelectionEntry[] selections, boolean multiViewSelection) {
        if (selections.length > 1 && !multiViewSelection)
            throw new IllegalArgumentException();
        clock.removeClockListener(clockListener);
        currentSelection = selections;
        this.multiviewSelection = multiViewSelection;
        allMatched = false;
        finished = false;
        // The first match always reaches dispatchSelection, so the manager gets placeholders even
        // when nothing matched yet.
        match(true);
        // Polling needs both an unfinished selection and a manager to receive updates.
        if (!finished && monitorSelectionManager != null) {
            clock.addClockListener(clockListener);
        }
    }

    private void setSelection(MonitorSelectionEntry selection) {
        setSelection(new MonitorSelectionEntry[] { selection }, false);
    }

    private void match(boolean notify) {
        boolean newMatches = matchMonitors();
        if (notify || newMatches)
            dispatchSelection(findMonitors());
    }

    /**
     * Returns true for an empty selection, so that case dispatches too. Otherwise every monitor is
     * offered to every entry. An entry with a fixed match returns false from then on, so the flag
     * is set only by fresh matches or rematch events. Example: entries for ids 3 and 5 with both
     * monitors present give true on the first pass and false on every later tick.
     */
    private boolean matchMonitors() {
        boolean newMatch = false;
        if (currentSelection.length == 0)
            newMatch = true; //"Unselected monitors"
        else {
            Enumeration monitors = monitorManager.getAllMonitors();
            while (monitors.hasMoreElements()) {
                Monitor mon = (Monitor)monitors.nextElement();
                for (int i = 0; i < currentSelection.length; i++)
                    newMatch |= currentSelection[i].match(mon);
            }
        }
        return newMatch;
    }

    /**
     * Builds one monitor per entry, in entry order, with a placeholder for each unmatched entry.
     * finished stays true only if every entry has a match that is not rematchable. The locals are
     * copied into the fields at the end.
     */
    private Collection findMonitors() {
        Collection monitors = new ArrayList(currentSelection.length);
        boolean allMatched = true;
        boolean finished = true;
        for (int i = 0; i < currentSelection.length; i++) {
            MonitorSelectionEntry entry = currentSelection[i];
            Monitor mon = entry.getMonitor();
            if (mon != null) {
                monitors.add(mon);
                if (entry.isRematchable())
                    finished = false;
            } else {
                monitors.add(createUnknownMonitor(entry.getUnitName(),
                                                  entry.getMonitorName()));
                allMatched = false;
                finished = false;
            }
        }
        this.allMatched = allMatched;
        this.finished = finished;
        return monitors;
    }

    /**
     * Monitor id given to every placeholder built for an unmatched entry.
     */
    public final static int UNKNOWN_MONITOR_ID = Integer.MAX_VALUE;

    /**
     * The placeholder's network has id -1 and takes the entry's unit name, which is "" for every
     * entry type here except MonitorAndUnitNameEntry. The monitor takes the entry's monitor name
     * and is flagged with the UNKNOWN_MONITOR parameter.
     */
    private Monitor createUnknownMonitor(String unitName, String name) {
        final NetworkImpl network = new NetworkImpl(-1, null);
        network.setName(unitName);
        final MonitorImpl monitor = MonitorImpl.createMonitorImplementation(UNKNOWN_MONITOR_ID,
                                                                            -1,
                                                                            network);
        monitor.setName(name);
        MonitorInfoParameters.UNKNOWN_MONITOR.putValue(monitor, true);
        return monitor;
    }

    private void dispatchSelection(final Collection monitors) {
        if (monitorSelectionManager != null) {
            if (monitors.isEmpty() && currentSelection.length > 0)
                /* nothing to dispatch for a non-empty request without monitors */
                return;

            // Copied to a final local so the queued task uses this dispatch's mode even if
            // setSelection changes the field before the task runs.
            final boolean multiview = this.multiviewSelection;
            EventQueueTool.invokeLater(new Runnable() {
                public void run() {
                    if (multiview) {
                        MultiMonitorFilter mm;
                        mm = new MultiMonitorFilter(monitors, "");
                        monitorSelectionManager.selectMultipleMonitors(mm, monitorSelectionListener);
                    } else {
                        // An empty selection reaches this point (length 0) and passes null to the
                        // manager.
                        Monitor monitor = monitors.size() > 0 ?
                                          (Monitor)monitors.iterator().next() :
                                          null;
                        monitorSelectionManager.selectMonitor(monitor, false, monitorSelectionListener);
                    }
                }
            });
        }
    }

    /**
     * The received entries replace the current selection; several entries without multiview raise
     * IllegalArgumentException.
     */
    public void handle(MonitorSelectionRequest event) {
        setSelection(event.getSelectionEntries(), event.isMultiview());
    }

    public void handleParameters(Configuration configuration) {
        handleParameters(configuration.getProperties("application"));
    }

    /**
     * For an array value only its first element is used; each pair then goes to handleParameter.
     */
    public void handleParameters(Map parameterMap) {
        for (Iterator it = parameterMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry)it.next();
            String val;
            Object obj = entry.getValue();
            if (obj instanceof Object[])
                val = ((Object[])obj)[0].toString();
            else
                val = obj.toString();
            handleParameter(entry.getKey().toString(), val);
        }
    }

    private static MonitorSelectionEntry createEntryByMonitorName(String name) {
        // Example: "icu|bed 4" gives unit "icu" and name "bed 4". Without "|", or with "|" at
        // index 0, the whole string is a plain name, so "|x" is looked up as "|x".
        final int idx = name.indexOf("|");
        if (idx <= 0)
            return new MonitorNameEntry(name);
        else
            return new MonitorAndUnitNameEntry(name.substring(0, idx), name.substring(idx + 1));

    }

    /**
     * now handles monitor selection parameters:
     * mon=id of monitor
     * monname=name of monitor
     * patient = patient id of monitor
     * patients=vector of patient ids
     * mons=vector of monitors ids
     * monnames=vector of monitor names
     * (names can have unit name prefix, e.g. "unit|name")
     */
    public void handleParameter(String key, String value) {
        // A null or empty value leaves the current selection untouched.
        if (value == null || "".equals(value))
            return;

        // Parse or selection errors reach the catch below, which logs them and selects an
        // InvalidMonitorEntry holding the raw value.
        try {
            // Keys that no branch recognises change nothing.
            if ("mon".equals(key)) {
                int mon = Integer.parseInt(value);
                setSelection(new MonitorIdEntry(mon));
            } else if ("monname".equals(key)) {
                setSelection(createEntryByMonitorName(value));
            } else if ("patient".equals(key)) {
                setSelection(new PatientIdEntry(value));
            } else if ("patients".equals(key)) {
                // Each token becomes one entry, and list keys always select in multiview mode,
                // even for a single token.
                Vector v = tokenize(value);
                int size = v.size();
                MonitorSelectionEntry[] selections = new MonitorSelectionEntry[size];
                for (int i = 0; i < size; i++) {
                    selections[i] = new PatientIdEntry((String)v.elementAt(i));
                }
                setSelection(selections, true);
            } else if ("mons".equals(key)) {
                Vector v = tokenize(value);
                int size = v.size();
                MonitorSelectionEntry[] selections = new MonitorSelectionEntry[size];
                for (int i = 0; i < size; i++) {
                    String idstr = (String)v.elementAt(i);
                    // A token that is not a number stays in its slot as an InvalidMonitorEntry, so
                    // the other ids still match and the order is kept.
                    try {
                        selections[i] = new MonitorIdEntry(Integer.parseInt(idstr));
                    } catch (NumberFormatException e) {
                        selections[i] = new InvalidMonitorEntry(idstr);
                    }
                }
                setSelection(selections, true);
            } else if ("monnames".equals(key)) {
                Vector v = tokenize(value);
                int size = v.size();
                MonitorSelectionEntry[] selections = new MonitorSelectionEntry[size];
                for (int i = 0; i < size; i++) {
                    selections[i] = createEntryByMonitorName((String)v.elementAt(i));
                }
                setSelection(selections, true);
            } else if ("randommonitor".equals(key)) {
                // Only the value "true" starts the thread; it tries every 10 seconds until some
                // monitor is active, and any exception, including interruption, ends it.
                if (monitorSelectionManager != null && "true".equals(value)) {
                    new Thread("Random monitor selector thread") {
                        public void run() {
                            try {
                                boolean selected = false;
                                while (!selected) {
                                    Thread.sleep(10000);
                                    selected = selectRandomMonitor();
                                }
                            } catch (Exception e) {
                            }
                        }
                    }.start();
                }
            }
        } catch (Exception e) {
            LogManager.getLogger(this).warn("Error processing monitor selection parameter:" + e.getClass() + ":" + e.getMessage());
            setSelection(new InvalidMonitorEntry(value));
        }
    }

    private Vector tokenize(String str) {
        return tokenizer.toVector(str, String.class);
    }

    BasicStringToObjectMapping tokenizer = new BasicStringToObjectMapping();

    /**
     * Chooses among active monitors only; returns false when none is active so the caller keeps
     * trying, and returns true when there is no manager.
     */
    private boolean selectRandomMonitor() {
        if (monitorSelectionManager != null) {
            Enumeration allMonitors = monitorManager.getAllMonitors();
            Vector v = new Vector();
            while (allMonitors.hasMoreElements()) {
                Monitor m = (Monitor)allMonitors.nextElement();
                if (m.isActive())
                    v.add(m);
            }
            if (v.size() > 0) {
                // Math.random() lies in [0,1), so the index runs from 0 to size-1, e.g. 0, 1 or 2
                // for three monitors.
                final Monitor m = (Monitor)v.elementAt((int)(Math.random() * v.size()));
                EventQueueTool.invokeLater(new Runnable() {
                    public void run() {
                        monitorSelectionManager.selectMonitor(m, false, null);
                    }
                });
                return true;
            } else
                return false;
        } else
            return true;

    }

    /**
     * Every MonitorSelectionRequest received on the session is applied through handle.
     */
    public void listen(ConnectionSession session) {
        session.addMessageHandler(
            new MessageHandler() {
                public void handleMessage(ConnectionSession session, Object msg) {
                    handle((MonitorSelectionRequest)msg);
                }
            },
            new Class[] {
            MonitorSelectionRequest.class
        });
    }

    public void sendSelectionEvent(ConnectionSession session) throws IOException {
        // The matched monitor is a transient field of MonitorSelectionEntry, so only the entries
        // travel and the receiver matches them again against its own monitors.
        session.send(new MonitorSelectionRequest(multiviewSelection, currentSelection));
    }

    /**
     * Judged from the first entry only; entries built from "patients" are all PatientIdEntry.
     */
    public synchronized boolean isSelectionByPatientId() {
        return currentSelection != null && currentSelection.length > 0 &&
               currentSelection[0] instanceof PatientIdEntry;
    }

    public boolean isMultiviewSelection() {
        return multiviewSelection;
    }

    /**
     * Reflects the most recent findMonitors run.
     */
    public boolean isAllMatched() {
        return allMatched;
    }

    public synchronized boolean isSelectionMade() {
        return this.currentSelection != null;
    }
}
