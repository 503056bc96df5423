/*
 * Event holding selection entries and a multiview flag. MonitorSelectionHelper sends it over a
 * connection session and applies each one it receives as a new selection.
 */
package com.obsavio.graphics.monitor.selection;

import com.obsavio.util.DatexEvent;

public class MonitorSelectionRequest implements DatexEvent {
    private static final long serialVersionUID = -801713054332904374L;

    private final boolean multiview;
    private final MonitorSelectionEntry[] selectionEntries;

    public MonitorSelectionRequest(boolean multiview, MonitorSelectionEntry[] selectionEntries) {
        this.multiview = multiview;
        this.selectionEntries = selectionEntries;
    }

    public boolean isMultiview() {
        return multiview;
    }

    public MonitorSelectionEntry[] getSelectionEntries() {
        return selectionEntries;
    }
}
