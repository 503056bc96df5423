/*
 * Shows views registered with a ViewSelectionManager as tabs and keeps the tab choice and the
 * manager's selection in step. Each view is an entry in a list whose order fixes tab order, and
 * only enabled entries have a tab. Picking a tab reports the view id to the manager. The manager
 * drives this pane through selectView and setViewEnabled, and tab titles are read from the
 * manager.
 */
package com.obsavio.graphics;

import com.obsavio.util.PureVector;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ViewSelectionTabbedPane extends ColoredTabbedPane implements ViewSelectionListener {
    protected static class ViewEntry {
        final Object id;
        final Component component;

        ViewEntry(Object viewID, Component component) {
            this.id = viewID;
            this.component = component;
        }
    }

    private ViewSelectionManager manager;
    /**
     * Finds the entry whose component is the selected one, compared by identity, and reports its
     * id with this pane as source; when nothing matches, such as when no tab is selected, null is
     * reported.
     */
    private ChangeListener tabChangeListener = new ChangeListener() {
        public void stateChanged(ChangeEvent e) {
            Component c = ViewSelectionTabbedPane.this.getSelectedComponent();
            for (int i = 0; i < views.size(); i++) {
                ViewEntry entry = (ViewEntry) views.elementAt(i);
                if (entry.component == c) {
                    manager.selectView(entry.id, ViewSelectionTabbedPane.this);
                    return;
                }
            }
            manager.selectView(null, ViewSelectionTabbedPane.this);
        }
    };
    /**
     * Holds every added entry, whether or not it currently has a tab.
     */
    private PureVector views = new PureVector();

    public ViewSelectionTabbedPane(ViewSelectionManager m) {
        this.manager = m;
        addChangeListener(tabChangeListener);
        m.addListener(this);
    }

    /**
     * The id must be non-null because equals is called on it; a null name keeps whatever name the
     * manager already holds.
     */
    public void addViewComponent(Object viewID, String viewName, Component comp) {
        if (viewName != null) {
            manager.setViewName(viewID, viewName, this);
        }
        ViewEntry entry = new ViewEntry(viewID, comp);
        views.addElement(entry);
        setEntryEnabled(entry, true);
        if (viewID.equals(manager.getCurrentView()))
            selectView(entry);
    }

    protected void removeView(Object viewID) {
        ViewEntry e = findViewEntry(viewID);
        if (e != null)
            removeViewEntry(e);
    }

    protected void removeViewEntry(ViewEntry e) {
        setEntryEnabled(e, false);
        int pos = views.indexOf(e);
        views.removeElementAt(pos);
        manager.setViewName(e.id, null, this);
    }

    public void selectView(Object id, Object source) {
        ViewEntry e = findViewEntry(id);
        if (e != null)
            selectView(e);
    }

    public void setViewEnabled(Object id, boolean b) {
        ViewEntry e = findViewEntry(id);
        if (e != null)
            setEntryEnabled(e, b);
    }

    protected ViewEntry findViewEntry(Object id) {
        for (int i = 0; i < views.size(); i++) {
            ViewEntry entry = (ViewEntry) views.elementAt(i);
            if (entry.id.equals(id))
                return entry;
        }
        return null;
    }

    private void selectView(ViewEntry entry) {
        setSelectedComponent(entry.component);
    }

    /**
     * Counts the earlier entries that already have a tab to find the insert index. With entries A,
     * B, C where only A and C have tabs, enabling B gives pos 1 and tp 1, which is below the tab
     * count of 2, so B is inserted at index 1. When tp equals the tab count, the tab is appended.
     */
    protected void setEntryEnabled(ViewEntry entry, boolean enabled) {
        if (enabled) {
            int pos = views.indexOf(entry);
            int tp = 0;
            for (int i = 0; i < pos; i++) {
                ViewEntry vex = (ViewEntry) views.elementAt(i);
                if (indexOfComponent(vex.component) >= 0) {
                    tp++;
                }
            }
            if (tp == getTabCount()) {
                addTab(manager.getViewName(entry.id), entry.component);
            } else {
                insertTab(manager.getViewName(entry.id), null, entry.component, null, tp);
            }
        } else {
            remove(entry.component);
        }
    }

}
