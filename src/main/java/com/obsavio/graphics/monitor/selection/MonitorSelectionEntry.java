package com.obsavio.graphics.monitor.selection;

import com.obsavio.monitoring.Monitor;

import java.io.Serializable;

public abstract class MonitorSelectionEntry implements Serializable {
    private static final long serialVersionUID = 2778350436395020527L;

    /**
     * Transient, so a deserialized entry starts unmatched and is resolved against the receiving
     * side's monitors.
     */
    private transient Monitor match;

    /**
     * Returns true only when the bound monitor changes: first match, rematch or cancellation. Once
     * bound, a non-rematchable entry always returns false.
     */
    public final boolean match(Monitor mon) {
        if (match != null) {
            if (isRematchable())
                return rematch(mon);
            else
                return false;
        } else {
            final boolean doMatch = doMatch(mon);
            if (doMatch)
                match = mon;
            return doMatch;
        }
    }

    protected abstract boolean doMatch(Monitor mon);

    public Monitor getMonitor() {
        return match;
    }

    public String getUnitName() {
        return "";
    }

    public String getMonitorName() {
        return "";
    }

    public boolean isRematchable() {
        return false;
    }

    /**
     * Looks for a rematch.
     *
     * @param mon the new monitor candidate.
     * @return this method can return following values:
     * false: if no match
     * true: if new match was established or when old match was canceled
     * (mon == match and match does not match)
     */
    private final boolean rematch(Monitor mon) throws IllegalStateException {
        // The current match still matches and still exists, so it is kept and no change is
        // reported, whatever mon is.
        if (doMatch(match) && match.isExists())
            return false;

        if (mon == match) {
            match = null;
            return true; //event on match cancel
        }

        if (doMatch(mon)) {
            match = mon;
            return true;
        } else
            return false;
    }
}
